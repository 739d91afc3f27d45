// Stand-in for Play services maps' CameraUpdateFactory: its camera updates come from the factory
// delegate (ICameraUpdateFactoryDelegate).
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Works before the maps library is set up; the library throws NullPointerException until then.
     */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(ICameraUpdateFactoryDelegate.INSTANCE.newLatLngZoom(target, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(ICameraUpdateFactoryDelegate.INSTANCE.newLatLngBounds(bounds, padding));
    }

    /** The factory delegate, which code that builds its own camera updates calls directly. */
    public static ICameraUpdateFactoryDelegate delegate() {
        return ICameraUpdateFactoryDelegate.INSTANCE;
    }
}
