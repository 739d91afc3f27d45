/*
 * Click handler for the Bank And Corporate account type on the login screen. It unchecks the other
 * three type radios one by one and sets userType to that label.
 */
package app.core.callbacks;

import android.view.View;

import in.nortavia.activity.LoginActivity;

public class BankCorporateClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public BankCorporateClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.builderRadio.setChecked(false);
        activity.brokerRadio.setChecked(false);
        activity.individualRadio.setChecked(false);
        activity.userType = "Bank And Corporate";
    }
}
