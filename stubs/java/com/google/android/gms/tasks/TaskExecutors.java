// Stand-in for Play services' TaskExecutors under its real name: a = MAIN_THREAD (c.e.a.d.o.l_2.a).
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor a = c.e.a.d.o.l_2.a;

    private TaskExecutors() {
    }
}
