// Stand-in for Play services' LifecycleActivity: the activity that auto-manages a GoogleApiClient.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleActivity {
    private final Activity activity;

    public LifecycleActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity asActivity() {
        return activity;
    }
}
