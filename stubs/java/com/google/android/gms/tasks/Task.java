// Stand-in for Play services' Task under its real name: the same task as c.e.a.d.o.j_2 (which it
// extends; see there), plus addOnCompleteListener for the real-named listener type.
package com.google.android.gms.tasks;

import c.e.a.d.o.e_2;
import c.e.a.d.o.j_2;

import java.util.concurrent.Executor;

public abstract class Task<T> extends j_2<T> {

    protected Task() {
    }

    /** addOnCompleteListener */
    public final Task<T> a(Executor executor, final OnCompleteListener<T> listener) {
        a(executor, new e_2<T>() {
            @Override
            public void onComplete(j_2<T> task) {
                listener.onComplete((Task<T>) task);
            }
        });
        return this;
    }
}
