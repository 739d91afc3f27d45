// Stand-in for Play services location's LocationRequest, with the obfuscated members the code
// calls: c(int) = setPriority, j(long) = setInterval, i(long) = setFastestInterval, static k(long)
// = the check of a duration, field h = expiration time (ms).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public int priority = 102;
    public long interval = 3600000L;
    public long fastestInterval = 600000L;
    public long h = Long.MAX_VALUE;

    public LocationRequest c(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest j(long millis) {
        k(millis);
        this.interval = millis;
        return this;
    }

    public LocationRequest i(long millis) {
        k(millis);
        this.fastestInterval = millis;
        return this;
    }

    public static void k(long millis) {
        if (millis < 0L) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
