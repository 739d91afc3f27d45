/*
 * Selects the land broker user type on the edit profile screen.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileBrokerListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileBrokerListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // Clears the other three radios so that they act as one group. Unlike the bank and builder
        // listeners, it passes true to show the land broker section.
        activity.bankRadio.setChecked(false);
        activity.builderRadio.setChecked(false);
        activity.individualRadio.setChecked(false);
        activity.userType = "Land Broker";
        EditProfileActivity.showLandBrokerSection(activity, true);

    }
}
