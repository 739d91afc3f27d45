/*
 * Dialog button handler on the main screen that closes the dialog and then finishes the activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.MainActivity;

public class MainFinishListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so that it is not still showing when its activity goes
        // away.
        dialog.dismiss();
        activity.finish();
    }
}
