package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Steps the app's tests share: the server stand-in, a signed-in user, waiting on the main looper. */
public final class Steps {

    private Steps() {
    }

    /** Starts the server stand-in once and points ApiConfig.BASE_URL at it; returns the base URL. */
    public static String server() {
        return StandInServer.start();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A Google user signed in to the auth stand-in, as GoogleLoginActivity leaves it. */
    public static void signIn(String uid, String email, String name) {
        app().getSharedPreferences(FirebaseAuth.PREFS, Context.MODE_PRIVATE).edit().putString("uid", uid)
                .putString("email", email).putString("name", name).putString("provider", "google.com").commit();
    }

    /** The ID token the auth stand-in gives for that user. */
    public static String token(String uid, String email, String name) throws Exception {
        JSONObject o = new JSONObject().put("uid", uid).put("email", email).put("name", name).put("provider", "google.com");
        return Base64.encodeToString(o.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * A user registered on the server stand-in (LOGIN) and logged in to the app, with the preferences
     * that LoginActivity writes after a registration.
     */
    public static JSONObject loggedIn(String uid, String name, String userType, String mobile) throws Exception {
        String email = uid + "@example.com";
        signIn(uid, email, name);
        JSONObject user = new JSONObject(post("user", token(uid, email, name), "action", "LOGIN", "full_name", name,
                "user_type", userType, "mobile_number", mobile, "is_mobile_verify", "true"));
        app().getSharedPreferences("MySP", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putString("userIDD", user.getString("id")).putString("userName", name)
                .putString("userType", userType).putString("mobileNo", mobile).commit();
        return user;
    }

    /** A POST to the server stand-in, as a test's own setup (not through the app). */
    public static String post(String path, String token, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("tn=").append(URLEncoder.encode(token, "UTF-8"));
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds (server answers arrive on it); fails after 15 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", done.getAsBoolean());
    }
}
