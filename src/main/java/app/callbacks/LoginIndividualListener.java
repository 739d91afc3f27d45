/*
 * Handles the Individual option among the login screen's user-type radios. Unlike the profile
 * editor's version, it shows or hides no section.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.LoginActivity;

/**
 * Choosing individual clears the other three type radios by hand and sets userType to the literal
 * "Individual".
 */
public class LoginIndividualListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginIndividualListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankCorporateRadio.setChecked(false);
        activity.builderRadio.setChecked(false);
        activity.brokerRadio.setChecked(false);
        // Only the field changes; nothing is sent or validated here.
        activity.userType = "Individual";
    }
}
