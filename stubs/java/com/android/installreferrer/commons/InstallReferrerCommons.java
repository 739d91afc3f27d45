// Stand-in for the install referrer's InstallReferrerCommons; only its verbose log.
package com.android.installreferrer.commons;

import android.util.Log;

public final class InstallReferrerCommons {

    private InstallReferrerCommons() {
    }

    public static void logVerbose(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }
}
