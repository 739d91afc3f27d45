/*
 * Click handler on the ad preview screen that forwards every click to the static
 * PreviewAdvertiseActivity.handleSubmitClick, passing the screen it was built with.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.PreviewAdvertiseActivity;

public class PayClickListener implements View.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public PayClickListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewAdvertiseActivity.handleSubmitClick(activity);
    }
}
