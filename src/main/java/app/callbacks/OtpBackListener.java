/*
 * Handles the OTP screen's back control by calling onBackPressed, so it acts like the system back
 * key.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.OTPVerificationActivity;

public class OtpBackListener implements View.OnClickListener {
    public final OTPVerificationActivity activity;

    public OtpBackListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
