// Stand-in for Firebase Remote Config's ConfigCacheClient (its obfuscated name is not in the code): one
// set of config values, kept in memory. a(container) = put, b() = get (null when none).
package c.e.c.v.m;

import c.e.a.d.o.j0;
import c.e.a.d.o.j_2;

public class ConfigCacheClient {
    private f_2 container;

    public synchronized j_2<f_2> a(f_2 container) {
        this.container = container;
        j0<f_2> task = new j0<>();
        task.setResult(container);
        return task;
    }

    public synchronized j_2<f_2> b() {
        j0<f_2> task = new j0<>();
        task.setResult(container);
        return task;
    }

    /** The stored value of the key, or null. */
    public synchronized String value(String key) {
        return container != null && container.configs.has(key) ? container.configs.optString(key) : null;
    }
}
