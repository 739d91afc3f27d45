// Stand-in for Firebase Remote Config's fetch continuation: INSTANCE = the step that drops the fetch
// response.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class FetchContinuation {
    public static final SuccessContinuation<Object, Void> INSTANCE = new SuccessContinuation<Object, Void>() {
        @Override
        public Task<Void> then(Object fetchResponse) {
            SettableTask<Void> task = new SettableTask<>();
            task.setResult(null);
            return task;
        }
    };
}
