// Stand-in for Play services maps' MarkerOptions (obfuscated name c.e.a.d.j.h.e_2), with the field
// names the code writes: a = position, d = icon, e = anchorU, f = anchorV, g = draggable.
package c.e.a.d.j.h;

import com.google.android.gms.maps.model.LatLng;

public final class e_2 {
    public LatLng a;
    public a_2 d;
    public float e = 0.5f;
    public float f = 1.0f;
    public boolean g;

    /** position(LatLng) */
    public e_2 a(LatLng position) {
        this.a = position;
        return this;
    }
}
