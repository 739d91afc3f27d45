/*
 * Dialog button handler that hands the activity captured at construction to
 * AppUtils.openPlayStore, which opens this app's store page or its web fallback.
 */
package app.report;

import android.app.Activity;
import android.content.DialogInterface;

public final class RateNowDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public RateNowDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity is passed on. The button pressed is ignored.
        dialog.dismiss();
        c.e.c.t.AppUtils.openPlayStore(activity);
    }
}
