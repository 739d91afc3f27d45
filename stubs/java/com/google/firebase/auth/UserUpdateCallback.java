// Stand-in for Firebase Auth's user-update callback: onUserUpdated(user) hands the reloaded user back
// to its FirebaseAuth.
package com.google.firebase.auth;

public class UserUpdateCallback {
    public final FirebaseAuth auth;
    public final FirebaseUser user;

    public UserUpdateCallback(FirebaseAuth auth, FirebaseUser user) {
        this.auth = auth;
        this.user = user;
    }

    public void onUserUpdated(FirebaseUser reloaded) {
        if (auth.getCurrentUser() == user) {
            auth.updateCurrentUser(reloaded);
        }
    }
}
