/*
 * Retries the poster lookup on the preview screen. It shows the progress indicator first, then
 * calls loadBrokerDetails again.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.PreviewAdvertiseActivity;

/**
 * Retry of a failed poster lookup.
 */
public class ErrorRetryListener implements View.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public ErrorRetryListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
        activity.loadBrokerDetails();
    }
}
