/*
 * Handles the outcome of a login network request for a LoginActivity. Cancellation, failure, a
 * parse error and a status other than "1" all end the same way: the progress indicator is hidden
 * and a generic error toast is shown. Only status "1" stores the typed mobile number and lets the
 * activity return its result.
 */
package app.callbacks;

import in.nortavia.activity.LoginActivity;
import in.nortavia.areacalculator.R;

import app.network.ResultCallback;

import org.json.JSONObject;

public class LoginResponseHandler implements ResultCallback {

    public final LoginActivity activity;

    public LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.hideProgress();
        c.e.c.t.AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.errorMsg));
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Status is compared as text, ignoring case, so "1" matches; a reply that is not JSON
            // or has no status key throws and goes to the catch.
            if (object.getString("status").equalsIgnoreCase("1")) {
                // The number is read from the input field when the reply arrives and is trimmed of
                // surrounding spaces.
                c.e.c.t.AppUtils.setMobileNo(activity.context, activity.numberInput.getText().toString().trim());
                LoginActivity.returnResult(activity);
            } else {
                c.e.c.t.AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.errorMsg));
            }
            activity.hideProgress();
        } catch (Exception e) {
            e.getMessage();
            activity.hideProgress();
            c.e.c.t.AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.errorMsg));
        }
    }

    @Override
    public void onFailure() {
        activity.hideProgress();
        c.e.c.t.AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.errorMsg));
    }
}
