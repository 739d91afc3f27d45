/*
 * Result callback that ignores success, failure and cancellation alike; its constructor's activity
 * argument is not stored.
 */
package app.callbacks;

import app.network.ResultCallback;
import in.nortavia.activity.PreviewAdvertiseActivity;

public class PreviewAdvertiseNoOpCallback implements ResultCallback {

    public PreviewAdvertiseNoOpCallback(PreviewAdvertiseActivity activity) {
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancelled() {
    }
}
