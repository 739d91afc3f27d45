/*
 * Dialog button handler for the ad-posting screen. The pressed button's index is ignored, so
 * whichever button it is bound to closes the screen through the static
 * PostAdsActivity.closeScreen.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.PostAdsActivity;

/**
 * Dialog button handler. It dismisses the dialog before finishing the ad-posting screen.
 */
public class PostAdsDiscardListener implements DialogInterface.OnClickListener {
    public final PostAdsActivity activity;

    public PostAdsDiscardListener(PostAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PostAdsActivity.closeScreen(activity);
    }
}
