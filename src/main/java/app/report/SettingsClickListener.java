/*
 * Dialog button handler that AppUtils.showSettingsDialog puts on its positive button; it closes
 * the dialog, then passes its stored activity to AppUtils.openAppSettings.
 */
package app.report;

import android.app.Activity;
import android.content.DialogInterface;

public final class SettingsClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens this app's page in the system settings, where the permission can be granted.
        dialog.dismiss();
        c.e.c.t.AppUtils.openAppSettings(activity);
    }
}
