/*
 * Verify-button handler that runs the activity's verifyOtp at once when a network is available.
 * Otherwise it shows a no-internet snackbar whose action calls verifyOtp.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.OTPVerificationActivity;
import in.nortavia.areacalculator.R;

import app.network.NetworkUtils;

public class OtpVerifyClickListener implements View.OnClickListener {

    public final OTPVerificationActivity activity;

    public OtpVerifyClickListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.verifyOtp();
        } else {
            // The retry action does not check connectivity again, so a tap while still offline
            // still attempts verification.
            c.e.c.t.AppUtils.showErrorSnackbar(activity.getResources().getString(R.string.no_internet), activity.activity, activity.otpVerificationLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.verifyOtp();
                }
            });
        }
    }
}
