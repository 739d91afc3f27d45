/*
 * Selects the bank and corporate user type on the edit profile screen.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileBankListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileBankListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // The other three radios are unchecked by hand so that they act as one group, and passing
        // false hides the land broker section.
        activity.builderRadio.setChecked(false);
        activity.individualRadio.setChecked(false);
        activity.brokerRadio.setChecked(false);
        activity.userType = "Bank And Corporate";
        EditProfileActivity.showLandBrokerSection(activity, false);
    }
}
