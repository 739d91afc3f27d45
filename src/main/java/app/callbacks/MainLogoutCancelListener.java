/*
 * Cancel action of the logout dialog. It only dismisses the dialog, so no logout happens.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.MainActivity;

public class MainLogoutCancelListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored.
     */
    public MainLogoutCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
