// Stand-in for Play services maps' BitmapDescriptor: the marker icon, made by
// BitmapDescriptorFactory.fromBitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /**
     * The library exposes no bitmap.
     */
    public final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
