// Stand-in for Firebase Remote Config's activate step (obfuscated name c.e.c.v.c_2): makes the fetched
// values the active ones; true when there were fetched values to activate (never here).
package c.e.c.v;

import c.e.a.d.o.j0;
import c.e.a.d.o.j_2;
import c.e.c.v.m.f_2;

import com.google.android.gms.tasks.SuccessContinuation;

public class c_2 implements SuccessContinuation<Object, Boolean> {
    private final g_2 config;

    public c_2(g_2 config) {
        this.config = config;
    }

    @Override
    public j_2<Boolean> then(Object ignored) {
        j0<Boolean> task = new j0<>();
        f_2 fetched = config.g.f.b().b();
        if (fetched != null) {
            config.activated.a(fetched);
        }
        task.setResult(fetched != null);
        return task;
    }
}
