// Stand-in for Firebase Remote Config's ConfigFetchHandler: executor, fetchedConfigsCache (the fetched
// values), metadataClient (the settings); fetchIfCacheExpiredAndNotThrottled(handler, interval, task)
// fetches. There is no config server: a fetch completes with nothing new.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigMetadataClient metadataClient;

    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetched, ConfigMetadataClient metadata) {
        this.executor = executor;
        this.fetchedConfigsCache = fetched;
        this.metadataClient = metadata;
    }

    public static Task<Void> fetchIfCacheExpiredAndNotThrottled(ConfigFetchHandler handler,
            long minimumFetchIntervalSeconds, Task<ConfigContainer> cached) {
        // Ignores its arguments and never fetches; Remote Config fetches from its backend once the
        // cache outlasts the interval.
        SettableTask<Void> task = new SettableTask<>();
        task.setResult(null);
        return task;
    }
}
