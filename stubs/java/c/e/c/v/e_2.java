// Stand-in for Firebase Remote Config's fetch continuation (obfuscated name c.e.c.v.e_2): a = the step
// that drops the fetch response.
package c.e.c.v;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class e_2 {
    public static final SuccessContinuation<Object, Void> a = new SuccessContinuation<Object, Void>() {
        @Override
        public Task<Void> then(Object fetchResponse) {
            SettableTask<Void> task = new SettableTask<>();
            task.setResult(null);
            return task;
        }
    };
}
