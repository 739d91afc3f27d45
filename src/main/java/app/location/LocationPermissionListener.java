/*
 * Dialog button handler that first cancels the dialog. When a rationale is being shown it requests
 * fine-location permission again; otherwise it passes the activity to AppUtils.openAppSettings.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

public final class LocationPermissionListener implements DialogInterface.OnClickListener {
    public final boolean showRationale;
    public final Activity activity;

    public LocationPermissionListener(boolean showRationale, Activity activity) {
        this.showRationale = showRationale;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (showRationale) {
            // requestPermissions exists only from API 23, so on older devices this branch does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The outcome arrives in the activity's permission-result callback with request
                // code 111.
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
            }
        } else {
            c.e.c.t.AppUtils.openAppSettings(activity);
        }
    }
}
