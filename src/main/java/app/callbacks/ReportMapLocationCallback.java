package app.callbacks;

import in.nortavia.activity.ReportByMap;

import com.google.android.gms.maps.GoogleMap;

/**
 * Holds the map and the coordinates and declares no methods of its own.
 */
public class ReportMapLocationCallback implements GoogleMap.CancelableCallback {
    public final ReportByMap map;
    public final double latitude, longitude;

    public ReportMapLocationCallback(ReportByMap map, double latitude, double longitude) {
        this.map = map;
        this.latitude = latitude;
        this.longitude = longitude;
    }


}
