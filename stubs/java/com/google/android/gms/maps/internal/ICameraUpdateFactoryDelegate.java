// Stand-in for Play services maps' ICameraUpdateFactoryDelegate, which CameraUpdateFactory hands its
// camera updates to.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class ICameraUpdateFactoryDelegate {
    public static final ICameraUpdateFactoryDelegate INSTANCE = new ICameraUpdateFactoryDelegate();

    public CameraMove newCameraPosition(final CameraPosition position) throws RemoteException {
        return new CameraMove() {
            @Override
            public CameraPosition apply(IGoogleMapDelegate map) {
                return position;
            }
        };
    }

    public CameraMove newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraMove() {
            @Override
            public CameraPosition apply(IGoogleMapDelegate map) {
                return new CameraPosition(target, zoom, map.camera.tilt, map.camera.bearing);
            }
        };
    }

    /** The largest zoom at which the bounds fit the map's padded view less padding px on each side. */
    public CameraMove newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraMove() {
            @Override
            public CameraPosition apply(IGoogleMapDelegate map) {
                double west = IGoogleMapDelegate.mercatorX(bounds.southwest.longitude);
                double east = IGoogleMapDelegate.mercatorX(bounds.northeast.longitude);
                if (east < west) {
                    east += 1.0;
                }
                double north = IGoogleMapDelegate.mercatorY(bounds.northeast.latitude);
                double south = IGoogleMapDelegate.mercatorY(bounds.southwest.latitude);
                // Before layout, width() and height() fall back to the screen size, whereas the
                // library throws IllegalStateException while the map has no size.
                double width = map.width() - map.paddingLeft - map.paddingRight - 2.0 * padding;
                double height = map.height() - map.paddingTop - map.paddingBottom - 2.0 * padding;
                double tile = 256.0 * map.density();
                double scale = Math.min(width / Math.max((east - west) * tile, 1e-9),
                        height / Math.max((south - north) * tile, 1e-9));
                // Padding that leaves no room makes width negative, so scale drops to 1e-9, zoom
                // to about -30, and clampZoom raises it to 2; the library throws
                // IllegalStateException instead.
                float zoom = (float) (Math.log(Math.max(scale, 1e-9)) / Math.log(2.0));
                LatLng centre = IGoogleMapDelegate.fromMercator((west + east) / 2.0, (north + south) / 2.0);
                return new CameraPosition(centre, IGoogleMapDelegate.clampZoom(zoom), map.camera.tilt, map.camera.bearing);
            }
        };
    }
}
