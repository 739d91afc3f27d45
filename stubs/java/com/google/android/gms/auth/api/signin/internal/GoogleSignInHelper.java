// Stand-in for Play services' Google sign-in helper: its LOGGER, the local sign-out, the sign-in intent
// and the GoogleSignInResult read from the sign-in activity's result.
// The Google account picker cannot run here: the sign-in intent names an activity that is not there,
// and the caller gets the result handed in. A result intent that carries the extras EXTRA_EMAIL
// ("email") and EXTRA_DISPLAY_NAME ("display_name") is a signed-in account; one without an e-mail is a
// cancelled sign-in (status SIGN_IN_CANCELLED); no intent at all gives null.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInHelper {
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "display_name";

    public static final Logger LOGGER = new Logger("GoogleSignInCommon");

    /** Signs out locally: the stand-in keeps nothing of a Google account between sign-ins. */
    public static void signOutLocally(Context context) {
    }

    public static Intent getSignInIntent(Context context, GoogleSignInOptions options) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setClassName(context.getPackageName(), "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
    }

    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String email = data.getStringExtra(EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            return new GoogleSignInResult(null, new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        String name = data.getStringExtra(EXTRA_DISPLAY_NAME);
        // The account id is a name-based UUID of the lower-cased e-mail, unlike Google's, which is
        // a numeric account id.
        String id = UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
        JSONObject token = new JSONObject();
        try {
            token.put("sub", id);
            token.put("email", email);
            token.put("name", name != null ? name : JSONObject.NULL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The ID token is only Base64url-encoded JSON with sub, email and name, unlike Google's,
        // which is a signed JWT.
        String idToken = Base64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new GoogleSignInResult(new GoogleSignInAccount(id, idToken, null), Status.RESULT_SUCCESS);
    }
}
