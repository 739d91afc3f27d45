// Stand-in for a Firebase Auth backend request (obfuscated name c.e.c.h.v.a.a1): a(user) = the user it
// is for, a(Object) = its result holder, a(g0) = the callback that takes the updated user; run() is
// what the backend (c.e.c.h.v.a.g_2) does with it.
package c.e.c.h.v.a;

import c.e.c.h.g0;
import c.e.c.h.g_2;

public abstract class a1 {
    protected g_2 user;
    protected Object resultHolder;
    protected g0 callback;

    public void a(g_2 user) {
        this.user = user;
    }

    public void a(Object resultHolder) {
        this.resultHolder = resultHolder;
    }

    public void a(g0 callback) {
        this.callback = callback;
    }

    public abstract void run();
}
