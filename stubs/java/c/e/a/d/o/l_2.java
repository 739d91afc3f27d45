// Stand-in for Play services' TaskExecutors (obfuscated name c.e.a.d.o.l_2): a = MAIN_THREAD, which
// posts to the main Looper.
package c.e.a.d.o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class l_2 {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private l_2() {
    }
}
