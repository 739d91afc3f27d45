// Stand-in for Play services' GoogleSignInClient: its context, options and GoogleApiClient, and
// signInKind(), the kind of sign-in it runs. The stand-in's kind is 3: sign-in runs locally (no Play
// services), so sign-out finishes at once, and the switch table SignInKindSwitch sends it to the
// plain sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;
    private final GoogleApiClient apiClient;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.context = activity;
        this.options = options;
        this.apiClient = new GoogleApiClient.Builder(activity).build();
    }

    public Context getApplicationContext() {
        // This gives back the activity passed to the constructor, while Play services' client
        // gives the application context.
        return context;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }

    public GoogleApiClient asGoogleApiClient() {
        return apiClient;
    }

    public int signInKind() {
        return 3;
    }
}
