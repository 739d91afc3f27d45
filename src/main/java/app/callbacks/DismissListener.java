/*
 * Dialog button handler that closes its dialog and does nothing else, whichever button was
 * pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.EditProfileActivity;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(EditProfileActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
