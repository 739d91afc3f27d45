// Stand-in for Play services maps' Polygon: field delegate is the shape the map keeps (remove()).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.ShapeDelegate;

public final class Polygon {
    public final ShapeDelegate delegate;
    private Object tag;

    public Polygon(ShapeDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
