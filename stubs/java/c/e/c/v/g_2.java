// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (obfuscated name c.e.c.v.g_2; the real name
// com.google.firebase.remoteconfig.FirebaseRemoteConfig extends it): a() = getInstance, a(key) =
// getBoolean, b(key) = getLong, c(key) = getString; fields a = the context, c_4 = the executor, f = the
// defaults, g = the fetch handler. The values are the defaults set through f (RemoteConfigHelper sets
// them from R.xml.remote_config_defaults) unless fetched values were activated, which never happens
// here (no config server). Work runs on the calling thread.
package c.e.c.v;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import c.e.c.v.m.ConfigCacheClient;
import c.e.c.v.m.ConfigMetadataClient;
import c.e.c.v.m.j_2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public class g_2 {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    public final Context a;
    public final Executor c_4 = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public final ConfigCacheClient f = new ConfigCacheClient();
    public final ConfigCacheClient activated = new ConfigCacheClient();
    public final j_2 g;

    protected g_2(Context context) {
        this.a = context;
        this.g = new j_2(c_4, new ConfigCacheClient(),
                new ConfigMetadataClient(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE)));
    }

    public static g_2 a() {
        return instance();
    }

    /** One instance per running application. */
    protected static synchronized FirebaseRemoteConfig instance() {
        Context context = FirebaseApp.applicationContext();
        if (instance == null || instance.a != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    public String c(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public long b(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean a(String key) {
        String value = value(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    private String value(String key) {
        String value = activated.value(key);
        return value != null ? value : f.value(key);
    }
}
