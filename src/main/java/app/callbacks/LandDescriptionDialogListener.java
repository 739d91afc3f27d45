/*
 * Dialog button listener that dismisses its dialog before calling
 * LandDescriptionActivity.returnDescriptionResult, so the dialog is closed whatever that call then
 * does to the activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.LandDescriptionActivity;

public class LandDescriptionDialogListener implements DialogInterface.OnClickListener {

    public final LandDescriptionActivity activity;

    public LandDescriptionDialogListener(LandDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LandDescriptionActivity.returnDescriptionResult(activity);
    }
}
