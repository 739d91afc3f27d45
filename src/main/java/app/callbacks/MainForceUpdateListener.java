/*
 * Handles the button of the forced-update dialog. It finishes MainActivity, then calls
 * AppUtils.openPlayStore with the activity's own activity field.
 */
package app.callbacks;

import android.content.DialogInterface;

import c.e.c.t.AppUtils;
import in.nortavia.activity.MainActivity;

public class MainForceUpdateListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainForceUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the other dialog listeners, this one does not dismiss the dialog. finish runs
        // before AppUtils.openPlayStore.
        activity.finish();
        AppUtils.openPlayStore(activity.activity);
    }
}
