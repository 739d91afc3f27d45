/*
 * Confirm-button handler for an edit-profile dialog that closes the dialog, then passes the held
 * activity to EditProfileActivity.validateAndSave.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileConfirmListener implements DialogInterface.OnClickListener {

    public final EditProfileActivity activity;

    public EditProfileConfirmListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is gone before validation and saving start.
        dialog.dismiss();
        EditProfileActivity.validateAndSave(activity);
    }
}
