// Part of the maps stand-in: the camera change a CameraUpdate (c.e.a.d.j.a_2) carries, where the
// library carries a wrapped native object. apply gives the new camera for the map's current size.
package c.e.a.d.j.g;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraMove {
    public abstract CameraPosition apply(MapDelegate map);
}
