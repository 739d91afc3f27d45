/*
 * Callback that reloads the user profile through activity.loadProfile each time onViewRemoved is
 * called.
 */
package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.UserProfileActivity;

public class UserProfileRefreshCallback implements ViewRemovedCallback {

    public final UserProfileActivity activity;

    public UserProfileRefreshCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewRemoved() {
        activity.loadProfile();
    }
}
