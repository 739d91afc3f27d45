/*
 * Drives the OTP screen in Robolectric the way the login and profile screens start it, with the
 * phone number in the userNumber extra. open builds the activity and waits until it holds a
 * verification id; lastCode then reads the sent code from the newest PhoneAuthStandIn log line;
 * type enters a code, taps Verify and waits for either outcome. passOtp chains these three steps
 * and returns the screen's result intent, so other tests can get past the OTP step.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import in.nortavia.areacalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import support.Steps;

/** The OTP screen as LoginActivity and EditProfileActivity start it (extra userNumber). */
@RunWith(RobolectricTestRunner.class)
public class OTPVerificationActivityTest {

    static OTPVerificationActivity open(Intent started) throws Exception {
        OTPVerificationActivity otp = Robolectric.buildActivity(OTPVerificationActivity.class, started).setup().get();
        // Callers read the code and tap Verify only after this wait, so the id the screen checks
        // codes against is already set.
        Steps.waitUntil(() -> otp.verificationId != null);
        return otp;
    }

    /** The code in the phone-auth stand-in's last SMS (the last 6 characters of its log line). */
    static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        String line = logs.get(logs.size() - 1).msg;
        // Takes the code to be the line's last six characters; a line ending in "…123456" gives
        // "123456".
        return line.substring(line.length() - 6);
    }

    static void type(OTPVerificationActivity otp, String code) throws Exception {
        ((EditText) otp.findViewById(R.id.etxOTP)).setText(code);
        otp.findViewById(R.id.btnVerify).performClick();
        // A correct code finishes the screen, and a refused one only closes the progress dialog,
        // so either outcome ends the wait.
        Steps.waitUntil(() -> otp.isFinishing() || !otp.progressDialog.isShowing());
    }

    /** Acts as the user on the OTP screen the intent starts: types the SMS code, taps Verify; the screen's result. */
    static Intent passOtp(Intent started) throws Exception {
        OTPVerificationActivity otp = open(started);
        type(otp, lastCode());
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        return shadowOf(otp).getResultIntent();
    }

    @Test
    public void theSmsCodeVerifies() throws Exception {
        Intent start = new Intent(Steps.app(), OTPVerificationActivity.class).putExtra("userNumber", "9800000601");
        Intent result = passOtp(start);
        assertTrue(result.getBooleanExtra("otpVerifyed", false));
        // The first logged send shows the ten digits from the extra with +91 put before them.
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthStandIn").get(0).msg.contains("+919800000601"));
    }

    @Test
    public void aWrongCodeIsRefusedAndResendSendsANewOne() throws Exception {
        OTPVerificationActivity otp = open(new Intent(Steps.app(), OTPVerificationActivity.class).putExtra("userNumber", "9800000602"));
        String first = lastCode();
        // Picks a code certain to differ from the sent one: when the sent code is 000000, the test
        // types 111111 instead.
        type(otp, first.equals("000000") ? "111111" : "000000");
        assertFalse(otp.isFinishing());
        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());

        String oldId = otp.verificationId;
        otp.findViewById(R.id.lnrResentOTP).performClick();
        // Resend counts as done once the verification id changes; by then the log holds exactly
        // two sends.
        Steps.waitUntil(() -> !oldId.equals(otp.verificationId));
        assertEquals(2, ShadowLog.getLogsForTag("PhoneAuthStandIn").size());
        String second = lastCode();
        // The two sent codes can match by chance, and the old code is tried only when it differs,
        // since otherwise it would still be valid.
        if (!second.equals(first)) {
            type(otp, first);
            assertFalse("the old code no longer verifies", otp.isFinishing());
        }
        type(otp, second);
        assertTrue(shadowOf(otp).getResultIntent().getBooleanExtra("otpVerifyed", false));
    }
}
