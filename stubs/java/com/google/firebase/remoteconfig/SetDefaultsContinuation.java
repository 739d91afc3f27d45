// Stand-in for Firebase Remote Config's setDefaults continuation: INSTANCE = the step after the
// defaults are stored (nothing more to do).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class SetDefaultsContinuation {
    public static final SuccessContinuation<Object, Void> INSTANCE = new SuccessContinuation<Object, Void>() {
        @Override
        public Task<Void> then(Object stored) {
            SettableTask<Void> task = new SettableTask<>();
            task.setResult(null);
            return task;
        }
    };
}
