/*
 * Selects the builder user type on the edit profile screen.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileBuilderListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileBuilderListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // The other three radios are unchecked by hand so that only this type stays selected, and
        // passing false hides the land broker section.
        activity.bankRadio.setChecked(false);
        activity.individualRadio.setChecked(false);
        activity.brokerRadio.setChecked(false);
        activity.userType = "Builder";
        EditProfileActivity.showLandBrokerSection(activity, false);
    }
}
