/*
 * Receives Firebase phone-auth verification events for an OTPVerificationActivity. When a code is
 * sent, the verification id and resend token are stored on the activity for later verify and
 * resend calls. Automatic completion fills in the SMS code when one is present and finishes with
 * success. On failure a toast is shown for invalid-number or too-many-requests errors, and the
 * activity is closed in every failure case.
 */
package app.callbacks;

import android.text.TextUtils;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import in.nortavia.activity.OTPVerificationActivity;
import in.nortavia.areacalculator.R;

public class OtpVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final OTPVerificationActivity activity;

    public OtpVerificationCallbacks(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        // Instant verification can complete without an SMS code, so the field is filled only when
        // a code exists; success is reported either way.
        if (!TextUtils.isEmpty(credential.getSmsCode())) {
            activity.otpEditText.setText(credential.getSmsCode());
        }
        OTPVerificationActivity.finishWithSuccess(activity);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        e.printStackTrace();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            c.e.c.t.AppUtils.showShortToast(activity.activity,
                    activity.getString(R.string.invalid_mobile_number));
        } else if (e instanceof FirebaseTooManyRequestsException) {
            c.e.c.t.AppUtils.showShortToast(activity.activity,
                    activity.getString(R.string.to_many_mobile_request_from_this_number));
        }
        activity.finish();
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        activity.verificationId = verificationId;
        activity.resendToken    = token;
    }
}
