// Stand-in for Firebase Auth's GoogleAuthCredential (obfuscated name c.e.c.h.k_2): a Google ID token (see
// GoogleSignInAccount: base64url JSON {"sub","email","name"}) signs in a "google.com" user; the uid
// follows from the Google account id, so the same account is the same user.
package c.e.c.h;

import android.util.Base64;

import com.google.firebase.FirebaseApp;
import c.e.c.h.w.e0;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class k_2 extends AuthCredential {
    public final String a;
    public final String b;

    public k_2(String idToken, String accessToken) {
        this.a = idToken;
        this.b = accessToken;
    }

    @Override
    public e0 signInUser(FirebaseApp app) throws FirebaseAuthInvalidCredentialsException {
        try {
            JSONObject token = new JSONObject(new String(Base64.decode(a, Base64.URL_SAFE), StandardCharsets.UTF_8));
            String uid = UUID.nameUUIDFromBytes(("google.com:" + token.getString("sub")).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
            return new e0(app, uid, "google.com", token.optString("name", null), token.getString("email"), null);
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.");
        }
    }
}
