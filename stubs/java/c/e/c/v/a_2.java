// Stand-in for Firebase Remote Config's setDefaults continuation (obfuscated name c.e.c.v.a_2): a =
// the step after the defaults are stored (nothing more to do).
package c.e.c.v;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class a_2 {
    public static final SuccessContinuation<Object, Void> a = new SuccessContinuation<Object, Void>() {
        @Override
        public Task<Void> then(Object stored) {
            SettableTask<Void> task = new SettableTask<>();
            task.setResult(null);
            return task;
        }
    };
}
