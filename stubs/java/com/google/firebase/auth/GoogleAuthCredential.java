// Stand-in for Firebase Auth's GoogleAuthCredential: a Google ID token (see GoogleSignInAccount:
// base64url JSON {"sub","email","name"}) signs in a "google.com" user; the uid follows from the Google
// account id, so the same account is the same user.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.DefaultFirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleAuthCredential extends AuthCredential {
    private final String idToken;
    private final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public DefaultFirebaseUser signInUser(FirebaseApp app) throws FirebaseAuthInvalidCredentialsException {
        try {
            // The token is read as plain base64url JSON with no signature or expiry check, while
            // the SDK sends it to its backend, which verifies it.
            JSONObject token = new JSONObject(new String(Base64.decode(idToken, Base64.URL_SAFE), StandardCharsets.UTF_8));
            String uid = UUID.nameUUIDFromBytes(("google.com:" + token.getString("sub")).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
            return new DefaultFirebaseUser(app, uid, "google.com", token.optString("name", null), token.getString("email"), null);
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.");
        }
    }
}
