// Stand-in for Play services maps' CameraPosition, with the obfuscated field names the code reads:
// a = target, b_4 = zoom, c = tilt, d = bearing.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng a;
    public final float b_4;
    public final float c;
    public final float d;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.a = target;
        this.b_4 = zoom;
        this.c = tilt;
        this.d = bearing;
    }
}
