// Stand-in for Firebase Remote Config's ConfigCacheClient (its obfuscated name is not in the code): one
// set of config values, kept in memory. a(container) = put, b() = get (null when none).
package c.e.c.v.m;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;

public class ConfigCacheClient {
    private f_2 container;

    public synchronized Task<f_2> a(f_2 container) {
        this.container = container;
        SettableTask<f_2> task = new SettableTask<>();
        task.setResult(container);
        return task;
    }

    public synchronized Task<f_2> b() {
        SettableTask<f_2> task = new SettableTask<>();
        task.setResult(container);
        return task;
    }

    /** The stored value of the key, or null. */
    public synchronized String value(String key) {
        return container != null && container.configs.has(key) ? container.configs.optString(key) : null;
    }
}
