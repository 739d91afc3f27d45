package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.EditProfileActivity;

/**
 * Retry of a failed work-area list: the code names the list (the activity's state, district,
 * taluka and village error codes) that is loaded again.
 */
public class ReloadListener implements ViewRemovedCallback {
    public final EditProfileActivity activity;
    public final int requestCode;

    public ReloadListener(EditProfileActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onViewRemoved() {
        if (requestCode == activity.stateErrorCode) {
            activity.loadStates();
        } else if (requestCode == activity.districtErrorCode) {
            activity.loadDistricts();
        } else if (requestCode == activity.talukaErrorCode) {
            activity.loadTalukas();
        } else if (requestCode == activity.villageErrorCode) {
            activity.loadVillages();
        }
    }
}
