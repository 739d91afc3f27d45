/*
 * Click handler that requests the survey report for the point picked on the ReportByMap map.
 * Nothing happens until a point is selected. Then it shows a please-wait dialog that cannot be
 * cancelled and posts the latitude, longitude and action BY_LAT_LON to the survey URL, with
 * ReportRequestCallback handling the reply.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

import app.network.NetworkUtils;
import app.report.ApiConfig;

import java.util.HashMap;

public class ReportByMapLocationListener implements View.OnClickListener {

    public final ReportByMap activity;

    public ReportByMapLocationListener(ReportByMap activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedLatLng != null) {
            // The progress dialog is built once and cached on the activity, so later clicks reuse
            // the same dialog.
            if (activity.progressDialog == null) {
                ReportByMap ac      = activity.activity;
                String   message = activity.getResources().getString(R.string.please_wait);
                ProgressDialog pd = new ProgressDialog(ac, R.style.ProgressBar);
                pd.setCancelable(false);
                pd.setMessage(message);
                activity.progressDialog = pd;
            }
            activity.progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("lat", "" + activity.selectedLatLng.latitude);
            params.put("lon", "" + activity.selectedLatLng.longitude);
            params.put("action", "BY_LAT_LON");
            NetworkUtils.sendRequest(ApiConfig.SURVEY_URL, params, activity.activity, new ReportRequestCallback(activity));
        }
    }
}
