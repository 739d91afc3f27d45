/*
 * Lets the action bar save button run the profile form's validation and save through the
 * activity's static validateAndSave.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileActionBarSaveListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileActionBarSaveListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does the same as EditProfileSubmitListener.
        EditProfileActivity.validateAndSave(activity);
    }
}
