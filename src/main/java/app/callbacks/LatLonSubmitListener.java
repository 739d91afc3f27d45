/*
 * Reads the two coordinate fields of the location dialog. Only when both parse as doubles does it
 * close the dialog and pan the map with ReportByMap.moveCameraTo.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import c.e.c.t.AppUtils;
import in.nortavia.activity.ReportByMap;

/**
 * Moves the map to the latitude and longitude typed in the location dialog.
 */
public class LatLonSubmitListener implements View.OnClickListener {

    public final ReportByMap activity;
    public final TextView lat;
    public final TextView lon;

    public LatLonSubmitListener(ReportByMap activity, TextView lat, TextView lon) {
        this.activity = activity;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onClick(View v) {
        double latitude, longitude;
        try {
            // Input is trimmed first, so " 18.52 " parses to 18.52. An empty or non-numeric entry
            // in either field goes to the catch, shows the toast and leaves the dialog open.
            latitude = Double.parseDouble(lat.getText().toString().trim());
            longitude = Double.parseDouble(lon.getText().toString().trim());
        } catch (NumberFormatException e) {
            AppUtils.showShortToast(activity, "Please enter latitude and longitude");
            return;
        }
        activity.locationDialog.dismiss();
        ReportByMap.moveCameraTo(activity, latitude, longitude);
    }
}
