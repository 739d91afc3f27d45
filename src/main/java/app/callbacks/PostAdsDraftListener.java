/*
 * Dialog button that ends the ad posting screen after a draft, returning RESULT_OK with
 * "is_draft_success" set to true.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import in.nortavia.activity.PostAdsActivity;

public class PostAdsDraftListener implements DialogInterface.OnClickListener {
    public final PostAdsActivity activity;

    public PostAdsDraftListener(PostAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        Intent i = new Intent();
        i.putExtra("is_draft_success", true);
        // setResult has to come before finish, or the caller receives no data.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
        dialog.dismiss();
    }
}
