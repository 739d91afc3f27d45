/*
 * ViewRemovedCallback for the profile edit screen. Each time it fires, the screen runs
 * loadUserProfile again.
 */
package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.EditProfileActivity;

public class RetryListener implements ViewRemovedCallback {

    public final EditProfileActivity activity;

    public RetryListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewRemoved() {
        // Loads the profile again.
        activity.loadUserProfile();
    }
}
