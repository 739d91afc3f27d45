/*
 * Dialog button listener that dismisses the dialog first and then finishes the order confirmation
 * activity, so no dialog is left attached to a finishing window.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.ConfirmOrderActivity;

public class ConfirmOrderCloseListener implements DialogInterface.OnClickListener {

    public final ConfirmOrderActivity activity;

    public ConfirmOrderCloseListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
