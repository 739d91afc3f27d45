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
        // The same inputs always give the same string, because the keys keep their insertion
        // order. URL-safe base64 with no padding or line breaks lets the token go in a form field
        // without surprises.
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
        // If the answer is not a JSON object with an id, for example an error body, getString
        // below throws JSONException and the test fails.
        JSONObject user = new JSONObject(post("user", token(uid, email, name), "action", "LOGIN", "full_name", name,
                "user_type", userType, "mobile_number", mobile, "is_mobile_verify", "true"));
        // userIDD takes the id from the server's answer, not the uid. commit makes the values
        // readable by the next activity at once.
        app().getSharedPreferences("MySP", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putString("userIDD", user.getString("id")).putString("userName", name)
                .putString("userType", userType).putString("mobileNo", mobile).commit();
        return user;
    }

    /** Credits bought as a user buys them: bulk plan planId paid online (a paid checkout), for the signed-in user. */
    public static void buyCredits(String planId) throws Exception {
        // Queues the payment id that the next checkout opened will report as paid; nanoTime keeps
        // ids from repeated calls distinct.
        com.razorpay.Checkout.payNextCheckoutForTest("pay_" + System.nanoTime());
        // setup() drives the screen through create, start and resume, so it runs its bulk-plan
        // flow with the given plan id.
        android.app.Activity pay = org.robolectric.Robolectric.buildActivity(in.nortavia.activity.PaymentGatewayActivity.class,
                new android.content.Intent(app(), in.nortavia.activity.PaymentGatewayActivity.class)
                        .putExtra("fromBulkPlan", true).putExtra("intent_bulk_plan_id", planId)).setup().get();
        // waitUntil idles the main looper so answers posted there are handled; the test fails if
        // the screen has not finished within 15 s.
        waitUntil(pay::isFinishing);
    }

    /** A report of a Maharashtra > Pune > Haveli survey bought with credits by a user of loggedIn(); its id. */
    public static String buyReport(String uid, String name, String villageId, String surveyNo) throws Exception {
        // Pass the name given to loggedIn: the token is rebuilt from uid, email and name, and only
        // the same three give the same token.
        String tn = token(uid, uid + "@example.com", name);
        // The place is sent as one form field holding this object's JSON text, inside the
        // url-encoded body that post builds.
        JSONObject input = new JSONObject().put("is_lat_lon", "false").put("state_id", "1").put("district_id", "11")
                .put("taluka_id", "111").put("village_id", villageId).put("survey_no", surveyNo);
        // Both report plans go as one comma-separated field. The answer's transaction_id is what
        // the status request below needs.
        JSONObject paid = new JSONObject(post("payment", tn, "action", "PAYMENT_CREDIT", "purchase_product", "REPORT",
                "report_plans", "1,2", "input", input.toString()));
        // The status is read once, with no retry: unless this answer already holds
        // report_status_message, getString throws.
        JSONObject done = new JSONObject(post("payment", tn, "action", "GET_REPORT_STATUS", "transaction_id", paid.getString("transaction_id")));
        // report_status_message is itself JSON text, so it is parsed a second time to reach
        // report_id.
        return new JSONObject(done.getString("report_status_message")).getString("report_id");
    }

    /** A land ad of a user of loggedIn() as the server takes one: added and paid online, so under review; its id. */
    public static String paidAd(String uid, String villageId, String landType, String area, String unit,
                                String price) throws Exception {
        String tn = token(uid, uid + "@example.com", uid);
        // The ad is added first because its id is needed later, as ads_id, to tie the online
        // payment to it.
        String id = new JSONObject(post("ads", tn, "action", "ADD", "village_id", villageId, "land_type", landType,
                "total_area", area, "area_unit", unit, "amount", price, "isAgree", "true")).getString("id");
        // The transaction answer also gives the amount in paise that the checkout must be paid.
        JSONObject tx = new JSONObject(post("payment", tn, "action", "GET_TRANSACTION_ID", "purchase_product", "ADS BUY"));
        // Order matters: the transaction id and the ad id both come from the earlier answers. This
        // answer is not read.
        post("payment", tn, "action", "PAYMENT_ONLINE", "transaction_id", tx.getString("transaction_id"),
                "razor_payment_id", checkoutPayment(tx.getLong("amount")), "ads_id", id);
        return id;
    }

    /** A payer's screen: the checkout answers it. */
    public static class Payer extends android.app.Activity implements com.razorpay.PaymentResultListener {
        /**
         * Both callbacks do nothing: checkoutPayment returns the id it queued itself rather than
         * one reported to this screen.
         */
        @Override
        public void onPaymentSuccess(String paymentId) {
        }

        @Override
        public void onPaymentError(int code, String description) {
        }
    }

    /** A payment of amount paise made through the checkout stand-in (a test's own paid checkout); its id. */
    public static String checkoutPayment(long amount) throws Exception {
        // The same id is queued and returned, so the caller can hand it to the server as the
        // payment it just made.
        String id = "pay_" + System.nanoTime();
        com.razorpay.Checkout.payNextCheckoutForTest(id);
        // open is given a live activity, which setupActivity builds through resume. The amount
        // goes as a string of paise, e.g. 49900 for 499 rupees.
        new com.razorpay.Checkout().open(org.robolectric.Robolectric.setupActivity(Payer.class),
                new JSONObject().put("amount", "" + amount));
        // Idling runs what the checkout posted to the main looper, so the payment has been
        // reported before its id is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** paidAd, then approved by the moderation; its id. */
    public static String approvedAd(String uid, String villageId, String landType, String area, String unit,
                                    String price) throws Exception {
        String id = paidAd(uid, villageId, landType, area, unit, price);
        StandInServer.approveAd(id);
        return id;
    }

    /**
     * MainActivity with its map pages (map, lands, brokers) opened as a user opens them (the map tile),
     * location granted and the device at lat, lon (on the activity's LocationManager, which the fused
     * location stand-in reads). Its controller, to pause and resume it.
     */
    public static org.robolectric.android.controller.ActivityController<in.nortavia.activity.MainActivity> mainPages(double lat, double lon) {
        // The permissions are granted before the activity is built, so they are already granted
        // when it first checks them.
        shadowOf((android.app.Application) app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() takes the activity to resumed. The controller is returned rather than the
        // activity, so a test can pause and resume it.
        org.robolectric.android.controller.ActivityController<in.nortavia.activity.MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(in.nortavia.activity.MainActivity.class).setup();
        in.nortavia.activity.MainActivity main = controller.get();
        android.location.LocationManager lm = (android.location.LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        ((android.view.ViewGroup) main.findViewById(in.nortavia.areacalculator.R.id.measure1)).getChildAt(1).performClick();
        // This idle follows the tap on child 1 of measure1 above, so the pages it opens are in
        // place, with the location already set, when the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The laid-out row view of a RecyclerView at pos (scrolled to it). */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int pos) {
        // The scroll comes first because findViewHolderForAdapterPosition returns null for a row
        // not laid out; the 100 ms idle lets scroll and layout run. A row still missing then
        // throws NullPointerException below.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The Intent that MainActivity starts when the user taps its view viewId (a drawer row or a tile); null if none. */
    public static android.content.Intent fromMain(int viewId) {
        // A fresh MainActivity is built on each call, so nothing done to another instance carries
        // over.
        in.nortavia.activity.MainActivity main = org.robolectric.Robolectric.buildActivity(in.nortavia.activity.MainActivity.class)
                .setup().get();
        main.findViewById(viewId).performClick();
        // getNextStartedActivity takes the oldest started intent not yet taken, so an intent left
        // over from this activity's own start-up would come first.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Forgets the FileProvider roots an earlier test's application cached (a static map keyed by
     * authority, with that test's files folder), so this test's files can be shared.
     */
    public static void freshFileProvider() throws Exception {
        // Reaches FileProvider's private static cache by reflection; if the field is missing,
        // getDeclaredField throws NoSuchFieldException. Call this before the test shares its first
        // file.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A POST to the server stand-in, as a test's own setup (not through the app). */
    public static String post(String path, String token, String... keyValues) throws Exception {
        // The token always goes first as tn, then keyValues are read in pairs of key and value,
        // each url-encoded. E.g. post("user", t, "action", "LOGIN") sends tn=t&action=LOGIN. An
        // odd count throws ArrayIndexOutOfBoundsException, and a null token throws from encode.
        StringBuilder body = new StringBuilder("tn=").append(URLEncoder.encode(token, "UTF-8"));
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The path is appended to server()'s base URL with no separator added, e.g. path user
        // gives the base URL followed by user.
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A status of 400 or more reads the error stream, so a refused request returns its body as
        // text instead of throwing. Callers that parse it as JSON then fail on a missing field.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds (server answers arrive on it); fails after 15 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        // The condition is checked before each idle. The 10 ms sleep gives other threads, such as
        // the server's answers, time to post to the looper.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check follow the loop, so a condition met right at the deadline still
        // passes; otherwise assertTrue fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", done.getAsBoolean());
    }
}
