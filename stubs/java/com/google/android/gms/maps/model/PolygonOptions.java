// Stand-in for Play services maps' PolygonOptions, with the fields the code writes under the real
// option names.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public final List<List<LatLng>> holes = new ArrayList<>();
    public float strokeWidth = 10.0f;
    public int strokeColor = 0xff000000;
    public int fillColor = 0;
    public boolean clickable;

    public PolygonOptions addHole(List<LatLng> hole) {
        holes.add(new ArrayList<>(hole));
        return this;
    }
}
