/*
 * Logs the user out from a dialog on the main screen by wiping the "MySP" preferences and then
 * finishing the activity.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import in.nortavia.activity.MainActivity;

public class MainLogoutListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences mySPrefs = activity.activity.getSharedPreferences(
                "MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySPrefs.edit();
        // clear removes every key in "MySP", not only login data. apply writes in the background,
        // so finish does not wait for the disk.
        editor.clear();
        editor.apply();

        activity.finish();
    }
}
