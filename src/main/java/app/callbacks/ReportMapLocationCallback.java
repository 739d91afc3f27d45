package app.callbacks;

import in.nortavia.activity.ReportByMap;

/**
 * Holds the map and the coordinates and declares no methods of its own.
 */
public class ReportMapLocationCallback implements c.e.a.d.j.b_2.a_2 {
    public final ReportByMap map;
    public final double latitude, longitude;

    public ReportMapLocationCallback(ReportByMap map, double latitude, double longitude) {
        this.map = map;
        this.latitude = latitude;
        this.longitude = longitude;
    }


}
