/*
 * Opens the profile editing screen for a result under request code 4, so the outcome returns to
 * the user profile activity tagged with that code.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.EditProfileActivity;
import in.nortavia.activity.UserProfileActivity;

public class EditProfileOpenListener implements View.OnClickListener {

    public final UserProfileActivity activity;

    public EditProfileOpenListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.activity, EditProfileActivity.class);
        activity.startActivityForResult(intent, 4);
    }
}
