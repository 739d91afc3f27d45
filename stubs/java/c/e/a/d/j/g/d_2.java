// Stand-in for Play services maps' projection delegate (obfuscated name c.e.a.d.j.g.d_2):
// a(LatLng) = toScreenLocation, d(wrapped Point) = fromScreenLocation, in pixels of the map view,
// through the map's camera (see MapDelegate).
package c.e.a.d.j.g;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class d_2 {
    private final MapDelegate map;

    public d_2(MapDelegate map) {
        this.map = map;
    }

    public c.e.a.d.f.c_2<Point> a(LatLng point) throws RemoteException {
        return new c.e.a.d.f.c_2<Point>(map.toScreen(point));
    }

    public LatLng d(c.e.a.d.f.c_2<?> wrapped) throws RemoteException {
        Point point = (Point) c.e.a.d.f.c_2.f(wrapped);
        return map.fromScreen(point.x, point.y);
    }
}
