// Stand-in for Firebase Auth's AuthCredential: what FirebaseAuth.a(credential) (signInWithCredential)
// signs in with. Each credential checks itself and names the user it stands for.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import c.e.c.h.w.e0;

public abstract class AuthCredential {
    /** The user this credential signs in to the given app; fails when the credential is not good. */
    public abstract e0 signInUser(FirebaseApp app) throws FirebaseAuthInvalidCredentialsException;
}
