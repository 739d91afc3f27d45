// Part of the maps stand-in: the delegate of a Polygon or Polyline, i.e. a shape the map keeps and
// draws; remove() takes it off the map.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class ShapeDelegate {
    public final IGoogleMapDelegate map;
    public final boolean closed;
    public final List<LatLng> points;
    public final List<List<LatLng>> holes;
    public final float strokeWidth;
    public final int strokeColor;
    public final int fillColor;

    public ShapeDelegate(IGoogleMapDelegate map, boolean closed, List<LatLng> points, List<List<LatLng>> holes,
                         float strokeWidth, int strokeColor, int fillColor) {
        this.map = map;
        this.closed = closed;
        // Copied and final: unlike the library's shapes, whose points can be set later, these
        // never change.
        this.points = new ArrayList<>(points);
        this.holes = new ArrayList<>(holes);
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    public void remove() throws RemoteException {
        map.removeShape(this);
    }
}
