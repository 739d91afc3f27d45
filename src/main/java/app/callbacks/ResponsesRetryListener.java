/*
 * Click handler on the ad preview screen. Each click calls loadResponses on the screen again,
 * whichever view was clicked.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.PreviewAdvertiseActivity;

/**
 * Retry of a failed responses load. All the work happens in loadResponses.
 */
public class ResponsesRetryListener implements View.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public ResponsesRetryListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadResponses();

    }
}
