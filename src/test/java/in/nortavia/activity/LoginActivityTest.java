/*
 * Tests LoginActivity in its two modes. In registration mode, register signs in, starts the
 * activity with the new-user extras, waits for the number hint request and keeps it in picker.
 * proceedThroughOtp then taps Proceed, answers the OTP screen it starts with
 * OTPVerificationActivityTest.passOtp, and waits for the activity to finish. The tests check the
 * stored login preferences and the user record read back from the server. They also cover local
 * checks made before any OTP screen, refusal of a number held by another account, and the
 * verify-mobile mode that hides the registration form.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.credentials.Credential;

import in.nortavia.areacalculator.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.Steps;

/** Registration and mobile verification, as MainActivity and PreviewAdvertiseActivity start LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Each test gets its own server setup before any sign-in or user record is made.
        Steps.server();
    }

    /** MainActivity's intent for a new user: GoogleLoginActivity's result extras. */
    static ShadowActivity.IntentForResult picker;

    /**
     * Each call overwrites the static picker with the latest hint request. The first test later
     * answers that request with a chosen number.
     */
    static LoginActivity register(String uid, String email, String name) throws Exception {
        Steps.signIn(uid, email, name);
        Intent start = new Intent(Steps.app(), LoginActivity.class).putExtra("is_user_exist", false)
                .putExtra("email", email).putExtra("display_name", name).putExtra("open_fragment", "LandsFragment");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        // In registration mode the test waits for hintRequested before reading the started intent,
        // because the intent is not there at the end of setup.
        Steps.waitUntil(() -> login.hintRequested);
        picker = shadowOf(login).getNextStartedActivityForResult();
        // 151 is the request code of that started intent, and the verify-mobile test expects the
        // same code.
        assertEquals(151, picker.requestCode);
        return login;
    }

    /** Taps Proceed, passes the OTP screen it opens and hands its result back. */
    static void proceedThroughOtp(LoginActivity login, String number) throws Exception {
        // Tapping Proceed starts the OTP screen for a result rather than finishing directly.
        login.findViewById(R.id.btnProceed).performClick();
        ShadowActivity.IntentForResult otp = shadowOf(login).getNextStartedActivityForResult();
        // The OTP screen is started with request code 4 and receives the number, without country
        // code, in userNumber.
        assertEquals(4, otp.requestCode);
        assertEquals(number, otp.intent.getStringExtra("userNumber"));
        // Robolectric does not run the OTP screen, so its passing result is built by the other
        // test class and delivered by hand.
        shadowOf(login).receiveResult(otp.intent, Activity.RESULT_OK, OTPVerificationActivityTest.passOtp(otp.intent));
        // The activity finishes only after work that follows the OTP result, so the helper waits
        // rather than checking at once.
        Steps.waitUntil(login::isFinishing);
    }

    @Test
    public void registersABrokerWithTheVerifiedNumber() throws Exception {
        LoginActivity login = register("u-j05", "meera.j05@example.com", "Meera Joshi");
        assertEquals("Meera Joshi", ((EditText) login.findViewById(R.id.txtName)).getText().toString());
        // the number picked in the hint picker, without its country code
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.credentials.Credential", new Credential("+919800000501")));
        // The broker radio choice ends up as the user type Land Broker in the preferences checked
        // below.
        login.findViewById(R.id.radioBtnBroker).performClick();
        proceedThroughOtp(login, "9800000501");

        // A completed registration returns RESULT_OK and passes the open_fragment extra through
        // unchanged. It also leaves the login flag, user id and user type in the MySP preferences.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("LandsFragment", shadowOf(login).getResultIntent().getStringExtra("open_fragment"));
        SharedPreferences sp = Steps.app().getSharedPreferences("MySP", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("isLogin", false));
        assertEquals("u-j05", sp.getString("userIDD", null));
        assertEquals("Land Broker", sp.getString("userType", null));
        // The server is asked directly for the user, with a token for the same account. This shows
        // that name, number and the verified flag were stored on the server and not only on the
        // device.
        JSONObject user = new JSONObject(Steps.post("user", Steps.token("u-j05", "meera.j05@example.com", "Meera Joshi"), "action", "VIEW"));
        assertEquals("Meera Joshi", user.getString("full_name"));
        assertEquals("9800000501", user.getString("mobile_number"));
        assertTrue(user.getBoolean("is_mobile_verify"));
    }

    @Test
    public void anEmptyNameOrShortNumberIsRefusedBeforeOtp() throws Exception {
        LoginActivity login = register("u-j05b", "kiran.j05@example.com", "Kiran");
        EditText name = login.findViewById(R.id.txtName), number = login.findViewById(R.id.txtNumber);
        String pleaseEnter = login.getString(R.string.pleaseEnter);
        // A name of a single space is refused as empty, so the name is trimmed before the check.
        name.setText(" ");
        number.setText("9800000503");
        login.findViewById(R.id.btnProceed).performClick();
        assertEquals(pleaseEnter + " Name", ShadowToast.getTextOfLatestToast());
        name.setText("Kiran");
        number.setText("");
        login.findViewById(R.id.btnProceed).performClick();
        // The checks run in order: name, then an empty number, then length. Ten digits pass, as
        // the first test shows, and five give the digit message.
        assertEquals(pleaseEnter + " " + login.getString(R.string.mobile), ShadowToast.getTextOfLatestToast());
        number.setText("98000");
        login.findViewById(R.id.btnProceed).performClick();
        assertEquals(pleaseEnter + " " + login.getString(R.string.digit), ShadowToast.getTextOfLatestToast());
        // None of the three refusals starts the OTP screen. The hint request was already taken off
        // the queue in register.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void loginRefusedByTheServerKeepsTheUserOut() throws Exception {
        // Another account first takes the number on the server. Then its local login is cleared,
        // so the new registration starts logged out.
        Steps.loggedIn("u-j05c-owner", "Owner", "Individual", "9800000504");
        Steps.app().getSharedPreferences("MySP", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = register("u-j05c", "sam.j05@example.com", "Sam");
        ((EditText) login.findViewById(R.id.txtNumber)).setText("9800000504");
        login.findViewById(R.id.btnProceed).performClick();
        Intent otp = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(otp, Activity.RESULT_OK, OTPVerificationActivityTest.passOtp(otp));
        // The server's refusal reaches the user only as this toast. The activity stays open and
        // the login flag stays false.
        Steps.waitUntil(() -> "This mobile number is registered with another account".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(Steps.app().getSharedPreferences("MySP", Context.MODE_PRIVATE).getBoolean("isLogin", false));
    }

    @Test
    public void verifiesTheAdPostersNumberWithUpdateMobile() throws Exception {
        Steps.loggedIn("u-j07", "Vijay", "Individual", "9800000701");
        // Verify mode is started with the new number and the intent_verify_mobile flag instead of
        // the registration extras.
        Intent start = new Intent(Steps.app(), LoginActivity.class).putExtra("intent_number", "9800000702")
                .putExtra("intent_verify_mobile", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        // In this mode the hint request is already present straight after setup, with the same
        // request code.
        assertEquals(151, shadowOf(login).getNextStartedActivityForResult().requestCode);
        // The registration fields are hidden, and the number field is filled from intent_number.
        assertEquals(View.GONE, login.findViewById(R.id.lnrRegisterView).getVisibility());
        assertEquals("9800000702", ((EditText) login.findViewById(R.id.txtNumber)).getText().toString());
        proceedThroughOtp(login, "9800000702");

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The verified number replaces mobileNo locally, and the server record gets the number
        // with the verified flag set.
        assertEquals("9800000702", Steps.app().getSharedPreferences("MySP", Context.MODE_PRIVATE).getString("mobileNo", null));
        JSONObject user = new JSONObject(Steps.post("user", Steps.token("u-j07", "u-j07@example.com", "Vijay"), "action", "VIEW"));
        assertEquals("9800000702", user.getString("mobile_number"));
        assertTrue(user.getBoolean("is_mobile_verify"));
    }
}
