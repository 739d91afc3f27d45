/*
 * Closes the dialog it is attached to, then finishes the profile editing activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileDiscardListener implements DialogInterface.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileDiscardListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before finish keeps the dialog window from outliving the activity.
        dialog.dismiss();
        // Nothing from the form is saved before finishing.
        activity.finish();
    }
}
