// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder
// (developerModeEnabled, minimumFetchInterval in seconds).
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public boolean developerModeEnabled;
        /**
         * No range check here; the library's interval setter rejects a negative value.
         */
        public long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    }

    public final boolean developerModeEnabled;
    public final long minimumFetchIntervalSeconds;

    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
        this.developerModeEnabled = builder.developerModeEnabled;
        this.minimumFetchIntervalSeconds = builder.minimumFetchInterval;
    }
}
