/*
 * Resend-button handler for OTP verification. With a network it shows a resend toast and asks the
 * activity to send the code again. Without one it shows a no-internet snackbar.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.OTPVerificationActivity;
import in.nortavia.areacalculator.R;

import app.network.NetworkUtils;

public class OtpResendListener implements View.OnClickListener {

    public final OTPVerificationActivity activity;

    public OtpResendListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            c.e.c.t.AppUtils.showShortToast(activity.activity, activity.getResources().getString(R.string.resend));
            activity.sendVerificationCode();
        } else {
            // The snackbar's action retries through
            // OTPVerificationActivity.resendVerificationCode, not sendVerificationCode, and does
            // not check the network again.
            c.e.c.t.AppUtils.showErrorSnackbar(activity.getResources().getString(R.string.no_internet), activity.activity, activity.otpVerificationLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OTPVerificationActivity.resendVerificationCode(activity);
                }
            });
        }
    }
}
