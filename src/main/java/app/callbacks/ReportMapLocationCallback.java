/*
 * Holds the ReportByMap screen and one fixed coordinate pair for use as a
 * GoogleMap.CancelableCallback, which the map calls when a camera animation finishes or is
 * cancelled.
 */
package app.callbacks;

import in.nortavia.activity.ReportByMap;

import com.google.android.gms.maps.GoogleMap;

public class ReportMapLocationCallback implements GoogleMap.CancelableCallback {
    public final ReportByMap activity;
    /**
     * The coordinates are final and set once in the constructor.
     */
    public final double latitude, longitude;

    public ReportMapLocationCallback(ReportByMap activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }


}
