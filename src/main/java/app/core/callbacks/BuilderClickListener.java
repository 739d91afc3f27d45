/*
 * Click handler for the builder account type on the login screen. It unchecks the other three type
 * radios one by one and sets userType to "Builder".
 */
package app.core.callbacks;

import android.view.View;

import in.nortavia.activity.LoginActivity;

public class BuilderClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public BuilderClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankCorporateRadio.setChecked(false);
        activity.brokerRadio.setChecked(false);
        activity.individualRadio.setChecked(false);
        activity.userType = "Builder";
    }
}
