/*
 * Provides radio-group behaviour for the Individual user type on the profile form, because the
 * four type radios are unchecked manually here.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileIndividualListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileIndividualListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The other three radios are cleared by hand. "Individual" hides the broker section.
        activity.bankRadio.setChecked(false);
        activity.builderRadio.setChecked(false);
        activity.brokerRadio.setChecked(false);
        // Stored as the literal "Individual", with this exact casing.
        activity.userType = "Individual";
        EditProfileActivity.showLandBrokerSection(activity, false);
    }
}
