/*
 * Dialog button handler that only cancels the dialog it is attached to; the ListFieldActivity
 * passed to the constructor is not kept.
 */
package app.torvavio.listeners;

import android.content.DialogInterface;

import in.nortavia.measure.activities.ListFieldActivity;

/** Cancels the dialog. */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(ListFieldActivity activity) { }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
