// Stand-in for Firebase Auth's FirebaseUser implementation: userInfo = the user's info (uid, provider,
// display name, e-mail, phone number), which the FirebaseUser getters read.
package com.google.firebase.auth.internal;

import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class DefaultFirebaseUser extends FirebaseUser {

    public static final class UserInfo {
        public final String uid;
        public final String providerId;
        public final String displayName;
        public final String email;
        public final String phoneNumber;

        UserInfo(String uid, String providerId, String displayName, String email, String phoneNumber) {
            this.uid = uid;
            this.providerId = providerId;
            this.displayName = displayName;
            this.email = email;
            this.phoneNumber = phoneNumber;
        }
    }

    public final UserInfo userInfo;
    private final FirebaseApp app;

    public DefaultFirebaseUser(FirebaseApp app, String uid, String provider, String displayName, String email, String phone) {
        this.app = app;
        this.userInfo = new UserInfo(uid, provider, displayName, email, phone);
    }

    @Override
    public FirebaseApp getFirebaseApp() {
        return app;
    }

    @Override
    public String getUid() {
        return userInfo.uid;
    }

    @Override
    public String getDisplayName() {
        return userInfo.displayName;
    }

    @Override
    public String getEmail() {
        return userInfo.email;
    }

    @Override
    public String getPhoneNumber() {
        return userInfo.phoneNumber;
    }

    /** base64url-without-padding(UTF-8 JSON {"uid","email","name","phone","provider"}) */
    public String idToken() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", userInfo.uid);
            json.put("email", userInfo.email != null ? userInfo.email : JSONObject.NULL);
            json.put("name", userInfo.displayName != null ? userInfo.displayName : JSONObject.NULL);
            json.put("phone", userInfo.phoneNumber != null ? userInfo.phoneNumber : JSONObject.NULL);
            json.put("provider", userInfo.providerId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Unlike a Firebase ID token, a JWT signed by the auth service, this is only the encoded
        // JSON, with no header or signature.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
