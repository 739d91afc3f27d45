// Stand-in for Firebase Remote Config's activate step (obfuscated name c.e.c.v.c_2): makes the fetched
// values the active ones; true when there were fetched values to activate (never here).
package c.e.c.v;

import c.e.c.v.m.f_2;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class c_2 implements SuccessContinuation<Object, Boolean> {
    private final g_2 config;

    public c_2(g_2 config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Object ignored) {
        SettableTask<Boolean> task = new SettableTask<>();
        f_2 fetched = config.g.f.b().getResult();
        if (fetched != null) {
            config.activated.a(fetched);
        }
        task.setResult(fetched != null);
        return task;
    }
}
