/*
 * Dialog button listener that stores the rating_already_done flag as true in the MySP preferences,
 * then closes the dialog.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RatingDoneDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public RatingDoneDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.putBoolean("rating_already_done",true).apply();
        dialog.dismiss();
    }
}
