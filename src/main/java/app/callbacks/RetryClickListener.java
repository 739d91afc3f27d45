/*
 * Click handler on the profile edit screen that calls submitProfileUpdate on every click. Nothing
 * here blocks repeated clicks, so each one sends another call.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class RetryClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public RetryClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sends the failed profile update again.
        activity.submitProfileUpdate();
    }
}
