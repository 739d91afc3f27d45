/*
 * Click handler for the login screen's proceed button. It checks the entered name and mobile
 * number in order and stops at the first problem, showing a short toast.
 */
package app.core.callbacks;

import android.text.TextUtils;
import android.view.View;

import c.e.c.t.AppUtils;
import in.nortavia.activity.LoginActivity;
import in.nortavia.areacalculator.R;

/**
 * Checks the form and then verifies the mobile number by OTP; the OTP result (request 4) leads to
 * the LOGIN or UPDATE_MOBILE request. The name is asked for only when registering.
 */
public class ProceedClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public ProceedClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString().trim();
        String number = activity.numberInput.getText().toString().trim();
        String pleaseEnter = activity.getResources().getString(R.string.pleaseEnter);
        // When verifyMobile is true, the name check is skipped and an empty name passes.
        if (!activity.verifyMobile && TextUtils.isEmpty(name)) {
            AppUtils.showShortToast(activity.context, pleaseEnter + " Name");
        } else if (TextUtils.isEmpty(number)) {
            AppUtils.showShortToast(activity.context, pleaseEnter + " " + activity.getResources().getString(R.string.mobile));
        } else if (number.length() < 10) {
            AppUtils.showShortToast(activity.context, pleaseEnter + " " + activity.getResources().getString(R.string.digit));
        } else {
            activity.openOtpVerification();
        }
    }
}
