// Stand-in for Firebase Remote Config's FirebaseRemoteConfig under its real name: the same object as
// c.e.c.v.g_2 (see there); a() = getInstance, b(key) = getLong.
package com.google.firebase.remoteconfig;

import android.content.Context;

public class FirebaseRemoteConfig extends c.e.c.v.g_2 {

    public FirebaseRemoteConfig(Context context) {
        super(context);
    }

    public static FirebaseRemoteConfig a() {
        return instance();
    }
}
