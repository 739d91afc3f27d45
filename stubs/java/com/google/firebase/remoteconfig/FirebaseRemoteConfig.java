// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: context, executor, defaultConfigsCache
// (the defaults), activatedConfigsCache (the activated values) and fetchHandler are what
// RemoteConfigHelper works with. The values are the defaults set through defaultConfigsCache
// (RemoteConfigHelper sets them from R.xml.remote_config_defaults) unless fetched values were activated,
// which never happens here (no config server). Work runs on the calling thread.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    public final Context context;
    /**
     * Runs each command at once on the calling thread, unlike Remote Config, whose executor runs
     * its work on a background thread.
     */
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final ConfigFetchHandler fetchHandler;

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.fetchHandler = new ConfigFetchHandler(executor, new ConfigCacheClient(),
                new ConfigMetadataClient(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE)));
    }

    /** One instance per running application. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = FirebaseApp.applicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    private String value(String key) {
        String value = activatedConfigsCache.value(key);
        return value != null ? value : defaultConfigsCache.value(key);
    }
}
