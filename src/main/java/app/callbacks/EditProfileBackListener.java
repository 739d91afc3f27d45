/*
 * Handles the edit profile screen's back control by calling onBackPressed, so it behaves like the
 * system back key.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileBackListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileBackListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
