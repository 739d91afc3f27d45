// Stand-in for Firebase Auth's FirebaseUser implementation (obfuscated name c.e.c.h.w.e0): b_4 = the
// user's info (a = uid, b = provider, c = display name, f = e-mail, g = phone number).
package c.e.c.h.w;

import android.util.Base64;

import com.google.firebase.FirebaseApp;
import c.e.c.h.g_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class e0 extends g_2 {

    public static final class UserInfo {
        public final String a;
        public final String b;
        public final String c;
        public final String f;
        public final String g;

        UserInfo(String uid, String provider, String displayName, String email, String phone) {
            this.a = uid;
            this.b = provider;
            this.c = displayName;
            this.f = email;
            this.g = phone;
        }
    }

    public final UserInfo b_4;
    private final FirebaseApp app;

    public e0(FirebaseApp app, String uid, String provider, String displayName, String email, String phone) {
        this.app = app;
        this.b_4 = new UserInfo(uid, provider, displayName, email, phone);
    }

    @Override
    public FirebaseApp H() {
        return app;
    }

    @Override
    public String getEmail() {
        return b_4.f;
    }

    /** base64url-without-padding(UTF-8 JSON {"uid","email","name","phone","provider"}) */
    public String idToken() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", b_4.a);
            json.put("email", b_4.f != null ? b_4.f : JSONObject.NULL);
            json.put("name", b_4.c != null ? b_4.c : JSONObject.NULL);
            json.put("phone", b_4.g != null ? b_4.g : JSONObject.NULL);
            json.put("provider", b_4.b);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
