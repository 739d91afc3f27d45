// Stand-in for Firebase Remote Config's ConfigMetadataClient: frcMetadata = the settings preferences
// (keys "minimum_fetch_interval_in_seconds", "is_developer_mode_enabled").
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final SharedPreferences frcMetadata;

    public ConfigMetadataClient(SharedPreferences prefs) {
        this.frcMetadata = prefs;
    }
}
