/*
 * Dialog button listener that cancels the activity's howToUseDialog field rather than the dialog
 * passed in, so that field must be set before the click.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.howToUseDialog.cancel();
    }
}
