// Stand-in for Firebase Remote Config's fetch continuation (obfuscated name c.e.c.v.e_2): a = the step
// that drops the fetch response.
package c.e.c.v;

import c.e.a.d.o.j0;
import c.e.a.d.o.j_2;

import com.google.android.gms.tasks.SuccessContinuation;

public class e_2 {
    public static final SuccessContinuation<Object, Void> a = new SuccessContinuation<Object, Void>() {
        @Override
        public j_2<Void> then(Object fetchResponse) {
            j0<Void> task = new j0<>();
            task.setResult(null);
            return task;
        }
    };
}
