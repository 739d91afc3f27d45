/*
 * Dialog button on the ad posting screen that only dismisses the dialog; the activity argument is
 * not stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.PostAdsActivity;

public class PostAdsDismissListener implements DialogInterface.OnClickListener {
    public PostAdsDismissListener(PostAdsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
