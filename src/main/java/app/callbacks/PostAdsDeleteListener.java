/*
 * Dialog button handler on the ad-posting screen. The pressed button's index is ignored, so any
 * button bound to it dismisses the dialog and calls deleteAds.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.PostAdsActivity;

public class PostAdsDeleteListener implements DialogInterface.OnClickListener {
    public final PostAdsActivity activity;

    public PostAdsDeleteListener(PostAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is closed before deleteAds starts.
        activity.deleteAds();
    }
}
