// Part of the maps stand-in: the CameraUpdateFactory delegate that c.e.a.d.e.r.c_2.e() gives, and the
// factory methods behind c_2's newLatLngZoom / newLatLngBounds.
package c.e.a.d.j.g;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactoryDelegate {
    public static final CameraUpdateFactoryDelegate INSTANCE = new CameraUpdateFactoryDelegate();

    /** newCameraPosition */
    public CameraMove a(final CameraPosition position) throws RemoteException {
        return new CameraMove() {
            @Override
            public CameraPosition apply(MapDelegate map) {
                return position;
            }
        };
    }

    public CameraMove newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraMove() {
            @Override
            public CameraPosition apply(MapDelegate map) {
                return new CameraPosition(target, zoom, map.camera.tilt, map.camera.bearing);
            }
        };
    }

    /** The largest zoom at which the bounds fit the map's padded view less padding px on each side. */
    public CameraMove newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraMove() {
            @Override
            public CameraPosition apply(MapDelegate map) {
                double west = MapDelegate.mercatorX(bounds.southwest.longitude);
                double east = MapDelegate.mercatorX(bounds.northeast.longitude);
                if (east < west) {
                    east += 1.0;
                }
                double north = MapDelegate.mercatorY(bounds.northeast.latitude);
                double south = MapDelegate.mercatorY(bounds.southwest.latitude);
                double width = map.width() - map.paddingLeft - map.paddingRight - 2.0 * padding;
                double height = map.height() - map.paddingTop - map.paddingBottom - 2.0 * padding;
                double tile = 256.0 * map.density();
                double scale = Math.min(width / Math.max((east - west) * tile, 1e-9),
                        height / Math.max((south - north) * tile, 1e-9));
                float zoom = (float) (Math.log(Math.max(scale, 1e-9)) / Math.log(2.0));
                LatLng centre = MapDelegate.fromMercator((west + east) / 2.0, (north + south) / 2.0);
                return new CameraPosition(centre, MapDelegate.clampZoom(zoom), map.camera.tilt, map.camera.bearing);
            }
        };
    }
}
