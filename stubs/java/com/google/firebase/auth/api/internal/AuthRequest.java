// Stand-in for a Firebase Auth backend request: setUser(user) = the user it is for, setResultHolder =
// its result holder, setCallback = the callback that takes the updated user; run() is what the backend
// (AuthApi) does with it.
package com.google.firebase.auth.api.internal;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserUpdateCallback;

public abstract class AuthRequest {
    protected FirebaseUser user;
    protected Object resultHolder;
    protected UserUpdateCallback callback;

    public void setUser(FirebaseUser user) {
        this.user = user;
    }

    public void setResultHolder(Object resultHolder) {
        this.resultHolder = resultHolder;
    }

    public void setCallback(UserUpdateCallback callback) {
        this.callback = callback;
    }

    public abstract void run();
}
