/*
 * Handles the server's reply to posting an ad from the preview screen. Status "1" shows the post
 * success dialog, while any other status or a null reply shows an error toast. A malformed reply,
 * a failure or a cancellation passes an error text to updateAd instead. The progress indicator is
 * hidden on each of these paths.
 */
package app.callbacks;

import app.network.ResultCallback;
import c.e.c.t.AppUtils;

import in.nortavia.activity.PreviewAdvertiseActivity;
import in.nortavia.areacalculator.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewAdvertiseResponseCallback implements ResultCallback {

    public final PreviewAdvertiseActivity activity;

    public PreviewAdvertiseResponseCallback(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // getString throws JSONException when "status" is missing, which leads to the
                // updateAd error path instead of the toast.
                if (json.getString("status").equals("1")) {
                    if (!activity.landAd.isNewAds()) {
                        String id = null;
                        if (json.has("id")) {
                            id = json.getString("id");
                        }
                        activity.showPostSuccessDialog();
                    } else if (activity.landAd.isDraft()) {
                        activity.showPostSuccessDialog();
                    } else {
                        activity.showPostSuccessDialog();
                    }
                } else {
                    AppUtils.showShortToast(activity.activity, activity.getResources().getString(R.string.errorMsg));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.updateAd(activity.getResources().getString(R.string.errorMsg));
            }
        } else {
            AppUtils.showShortToast(activity.activity, activity.getResources().getString(R.string.errorMsg));
        }

        // Runs after each onSuccess path, including the JSONException catch, so a reply of any
        // kind hides the progress indicator.
        PreviewAdvertiseActivity.hideProgress(activity);
    }

    @Override
    public void onFailure() {
        // Failure and cancellation differ only in their text: the general error message versus the
        // no-internet message.
        PreviewAdvertiseActivity.hideProgress(activity);
        activity.updateAd(activity.getResources().getString(R.string.errorMsg));
    }

    @Override
    public void onCancelled() {
        PreviewAdvertiseActivity.hideProgress(activity);
        activity.updateAd(activity.getResources().getString(R.string.no_internet));
    }
}
