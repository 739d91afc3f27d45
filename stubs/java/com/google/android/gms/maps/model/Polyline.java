// Stand-in for Play services maps' Polyline: made from the delegate that the map delegate's
// addPolyline gives; field delegate is that delegate (remove()).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.ShapeDelegate;

public final class Polyline {
    public final ShapeDelegate delegate;

    public Polyline(ShapeDelegate delegate) {
        this.delegate = delegate;
    }
}
