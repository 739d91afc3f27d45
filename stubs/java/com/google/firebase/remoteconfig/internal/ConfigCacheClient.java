// Stand-in for Firebase Remote Config's ConfigCacheClient: one set of config values, kept in memory.
// get() gives null when none was put.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;

public class ConfigCacheClient {
    private ConfigContainer container;

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        // Held in memory only, unlike Remote Config, which also writes cached values to a file.
        this.container = container;
        SettableTask<ConfigContainer> task = new SettableTask<>();
        task.setResult(container);
        return task;
    }

    public synchronized Task<ConfigContainer> get() {
        SettableTask<ConfigContainer> task = new SettableTask<>();
        task.setResult(container);
        return task;
    }

    /** The stored value of the key, or null. */
    public synchronized String value(String key) {
        return container != null && container.configs.has(key) ? container.configs.optString(key) : null;
    }
}
