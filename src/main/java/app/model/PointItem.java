/*
 * Holds one map coordinate; SavedLocation keeps these in its points list.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

public class PointItem {
    public LatLng position;
}
