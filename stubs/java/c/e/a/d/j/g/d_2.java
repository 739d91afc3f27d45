// Stand-in for Play services maps' projection delegate (obfuscated name c.e.a.d.j.g.d_2):
// a(LatLng) = toScreenLocation, d(wrapped Point) = fromScreenLocation, in pixels of the map view,
// through the map's camera (see MapDelegate).
package c.e.a.d.j.g;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public final class d_2 {
    private final MapDelegate map;

    public d_2(MapDelegate map) {
        this.map = map;
    }

    public IObjectWrapper a(LatLng point) throws RemoteException {
        return ObjectWrapper.wrap(map.toScreen(point));
    }

    public LatLng d(IObjectWrapper wrapped) throws RemoteException {
        Point point = ObjectWrapper.unwrap(wrapped);
        return map.fromScreen(point.x, point.y);
    }
}
