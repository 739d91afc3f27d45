/*
 * Serializable record of a saved area; Prefs stores lists of it as Gson JSON and orders and finds
 * them by timestamp.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class SavedLocation implements Serializable {
    public float radius;
    public boolean selected;
    public long timestamp;
    public List<PointItem> points;
    public String address;
    public LatLng center;
    public LocationLabel label;
}
