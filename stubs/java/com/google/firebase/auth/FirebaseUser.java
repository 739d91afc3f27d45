// Stand-in for Firebase Auth's FirebaseUser: getFirebaseApp() = its FirebaseApp, getIdToken(forceRefresh)
// asks that app's FirebaseAuth for the user's ID token. The one kind of user is
// com.google.firebase.auth.internal.DefaultFirebaseUser.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public abstract class FirebaseUser {
    public abstract FirebaseApp getFirebaseApp();

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getPhoneNumber();

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.getInstance(getFirebaseApp()).getAccessToken(this, forceRefresh);
    }
}
