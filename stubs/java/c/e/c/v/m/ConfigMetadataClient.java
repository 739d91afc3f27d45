// Stand-in for Firebase Remote Config's ConfigMetadataClient (its obfuscated name is not in the code):
// a = the settings preferences (keys "minimum_fetch_interval_in_seconds", "is_developer_mode_enabled").
package c.e.c.v.m;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final SharedPreferences a;

    public ConfigMetadataClient(SharedPreferences prefs) {
        this.a = prefs;
    }
}
