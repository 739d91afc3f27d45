/*
 * Dialog button handler for any Activity. It ignores which button was pressed, then cancels the
 * dialog and finishes the activity.
 */
package app.location;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DismissAndFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling the dialog and then finishing the activity leaves the screen.
        dialog.cancel();
        activity.finish();
    }
}
