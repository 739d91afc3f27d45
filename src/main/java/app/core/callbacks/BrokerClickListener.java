/*
 * Click handler for the broker account type on the login screen. It unchecks the other three type
 * radios and sets userType to "Land Broker".
 */
package app.core.callbacks;

import android.view.View;

import in.nortavia.activity.LoginActivity;

public class BrokerClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public BrokerClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankCorporateRadio.setChecked(false);
        activity.builderRadio.setChecked(false);
        activity.individualRadio.setChecked(false);
        activity.userType = "Land Broker";
    }
}
