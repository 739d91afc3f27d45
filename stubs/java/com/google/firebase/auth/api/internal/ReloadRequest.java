// Stand-in for Firebase Auth's reload request: the stand-in keeps no account data beyond the signed-in
// user, so the reloaded user is the same one.
package com.google.firebase.auth.api.internal;

public class ReloadRequest extends AuthRequest {
    @Override
    public void run() {
        if (callback != null && user != null) {
            callback.onUserUpdated(user);
        }
    }
}
