// Stand-in for Firebase Remote Config's setConfigSettings step (obfuscated name c.e.c.v.f_2): stores
// the settings in the fetch handler's settings preferences.
package c.e.c.v;

import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {
    private final g_2 config;
    private final h_2 settings;

    public f_2(g_2 config, h_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.g.h.a.edit()
                .putBoolean("is_developer_mode_enabled", settings.developerModeEnabled)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds)
                .apply();
        return null;
    }
}
