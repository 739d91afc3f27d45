// Stand-in for Play services maps' IProjectionDelegate: screen locations are wrapped Points, in
// pixels of the map view, through the map's camera (see IGoogleMapDelegate).
package com.google.android.gms.maps.internal;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public final class IProjectionDelegate {
    private final IGoogleMapDelegate map;

    /**
     * The library's delegate is a binder interface; here calls reach the map directly.
     */
    public IProjectionDelegate(IGoogleMapDelegate map) {
        this.map = map;
    }

    public IObjectWrapper toScreenLocation(LatLng point) throws RemoteException {
        return ObjectWrapper.wrap(map.toScreen(point));
    }

    public LatLng fromScreenLocation(IObjectWrapper wrapped) throws RemoteException {
        Point point = ObjectWrapper.unwrap(wrapped);
        return map.fromScreen(point.x, point.y);
    }
}
