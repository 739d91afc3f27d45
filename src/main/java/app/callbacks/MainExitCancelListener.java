/*
 * Only dismisses the dialog it belongs to. The activity is left alone and keeps running.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.MainActivity;

public class MainExitCancelListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored.
     */
    public MainExitCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
