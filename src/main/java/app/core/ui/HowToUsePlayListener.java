/*
 * Dialog button handler that closes the dialog and sends a view intent for a YouTube watch page
 * built from videoId. Whichever app handles that link opens it.
 */
package app.core.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.nortavia.activity.MainActivity;

/**
 * "PLAY" of the how-to-use dialog: opens the how-to-use video.
 */
public class HowToUsePlayListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String videoId;

    public HowToUsePlayListener(MainActivity activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // If no app can handle the view intent, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
    }
}
