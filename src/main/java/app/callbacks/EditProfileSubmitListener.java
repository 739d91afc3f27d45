/*
 * Handles the submit click on the edit profile screen. All checking and saving happen in the
 * activity's static validateAndSave, which receives the activity.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileSubmitListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileSubmitListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditProfileActivity.validateAndSave(activity);
    }
}
