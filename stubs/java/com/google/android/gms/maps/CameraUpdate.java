// Stand-in for Play services maps' CameraUpdate: field move is the camera change that the map's
// moveCamera / animateCamera apply.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.CameraMove;

public final class CameraUpdate {
    public final CameraMove move;

    public CameraUpdate(CameraMove move) {
        this.move = move;
    }
}
