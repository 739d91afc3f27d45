package app.callbacks;

import android.view.View;

import in.nortavia.activity.PreviewAdvertiseActivity;

/**
 * Submit click handler. All the work happens in loadResponses.
 */
public class PreviewAdvertiseSubmitListener implements View.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public PreviewAdvertiseSubmitListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadResponses();

    }
}
