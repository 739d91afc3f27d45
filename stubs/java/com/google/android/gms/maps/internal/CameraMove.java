// Part of the maps stand-in: the camera change a CameraUpdate carries, where the
// library carries a wrapped native object. apply gives the new camera for the map's current size.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraMove {
    public abstract CameraPosition apply(IGoogleMapDelegate map);
}
