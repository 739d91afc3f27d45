// Stand-in for Firebase Remote Config's activate step: makes the fetched values the active ones; true
// when there were fetched values to activate (never here).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class ActivateContinuation implements SuccessContinuation<Object, Boolean> {
    private final FirebaseRemoteConfig config;

    public ActivateContinuation(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Object ignored) {
        SettableTask<Boolean> task = new SettableTask<>();
        ConfigContainer fetched = config.fetchHandler.fetchedConfigsCache.get().getResult();
        if (fetched != null) {
            config.activatedConfigsCache.put(fetched);
        }
        task.setResult(fetched != null);
        return task;
    }
}
