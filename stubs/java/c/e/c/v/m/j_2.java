// Stand-in for Firebase Remote Config's ConfigFetchHandler (obfuscated name c.e.c.v.m.j_2): c_4 = its
// executor, f = the fetched values, h = the settings, j = the default minimum fetch interval (seconds),
// a(handler, interval, task) = fetch. There is no config server: a fetch completes with nothing new.
package c.e.c.v.m;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class j_2 {
    public static final long j = 43200L;

    public final Executor c_4;
    public final ConfigCacheClient f;
    public final ConfigMetadataClient h;

    public j_2(Executor executor, ConfigCacheClient fetched, ConfigMetadataClient metadata) {
        this.c_4 = executor;
        this.f = fetched;
        this.h = metadata;
    }

    public static Task<Void> a(j_2 handler, long minimumFetchIntervalSeconds, Task<f_2> cached) {
        SettableTask<Void> task = new SettableTask<>();
        task.setResult(null);
        return task;
    }
}
