/*
 * Dialog button listener that calls PreviewAdvertiseActivity.startLoginForVerification for its
 * activity, without acting on the dialog passed in.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.PreviewAdvertiseActivity;

public class PreviewAdvertiseDialogListener implements DialogInterface.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public PreviewAdvertiseDialogListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreviewAdvertiseActivity.startLoginForVerification(activity);
    }
}
