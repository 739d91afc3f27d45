// Stand-in for Firebase Auth's AuthCredential: what FirebaseAuth.signInWithCredential signs in with.
// Each credential checks itself and names the user it stands for.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.DefaultFirebaseUser;

/**
 * The SDK's AuthCredential declares getProvider() and getSignInMethod(), not signInUser.
 */
public abstract class AuthCredential {
    /** The user this credential signs in to the given app; fails when the credential is not good. */
    public abstract DefaultFirebaseUser signInUser(FirebaseApp app) throws FirebaseAuthInvalidCredentialsException;
}
