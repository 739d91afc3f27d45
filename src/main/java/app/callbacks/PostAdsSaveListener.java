/*
 * Dialog button handler that starts posting an ad. It closes the choice dialog, shows the screen's
 * shared progress dialog with the wait text, then calls postAds.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.PostAdsActivity;
import in.nortavia.areacalculator.R;

public class PostAdsSaveListener implements DialogInterface.OnClickListener {
    /**
     * The screen owns progressDialog, and nothing in this listener hides it again.
     */
    public final PostAdsActivity activity;

    public PostAdsSaveListener(PostAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        // The message is set and the dialog shown before postAds, so progress is visible while
        // posting.
        activity.progressDialog.setMessage(activity.getResources()
                .getString(R.string.please_wait));
        activity.progressDialog.show();
        activity.postAds();
    }
}
