/*
 * Network result handler for the map report screen's point request. Every path first dismisses the
 * screen's progress display, then either opens the order screen or shows a toast. The toast
 * carries the server message on a status other than "1", the general error on bad JSON or failure,
 * and the no-internet text on cancellation.
 */
package app.callbacks;

import android.content.Intent;

import app.network.ResultCallback;
import c.e.c.t.AppUtils;
import in.nortavia.activity.ConfirmOrderActivity;
import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;
import in.nortavia.model.SurveyModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to the survey lookup of the selected map point. Status "1" opens the order of a report
 * for that point (ConfirmOrderActivity in its lat/lon mode); otherwise the server's message is
 * shown.
 */
public class ReportRequestCallback implements ResultCallback {

    public final ReportByMap activity;

    public ReportRequestCallback(ReportByMap activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        ReportByMap.dismissProgress(activity);
        try {
            JSONObject object = new JSONObject(result);
            // If status is missing, getString throws a JSONException, which reaches the catch and
            // shows the general error. getString also turns a numeric 1 into "1", so that matches
            // too.
            if (object.getString("status").equals("1")) {
                SurveyModel survey = new SurveyModel();
                // Only the selected point's coordinates go into the model; nothing from the
                // response body is passed on.
                survey.surveyLat = activity.selectedLatLng.latitude;
                survey.surveyLon = activity.selectedLatLng.longitude;
                Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                intent.putExtra("survey_model", survey);
                intent.putExtra("FROM_LAT_LON", true);
                activity.startActivity(intent);
            } else {
                // optString falls back to the general error text only when msg is absent.
                AppUtils.showShortToast(activity, object.optString("msg",
                        activity.getResources().getString(R.string.errorMsg)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showShortToast(activity, activity.getResources().getString(R.string.errorMsg));
        }
    }

    @Override
    public void onFailure() {
        ReportByMap.dismissProgress(activity);
        AppUtils.showShortToast(activity, activity.getResources().getString(R.string.errorMsg));
    }

    @Override
    public void onCancelled() {
        ReportByMap.dismissProgress(activity);
        AppUtils.showShortToast(activity, activity.getResources().getString(R.string.no_internet));
    }
}
