// Stand-in for Play services maps' CameraUpdate (obfuscated name c.e.a.d.j.a_2): field a is the
// camera change that the map's moveCamera / animateCamera apply.
package c.e.a.d.j;

import com.google.android.gms.maps.internal.CameraMove;

public final class a_2 {
    public final CameraMove a;

    public a_2(CameraMove move) {
        this.a = move;
    }
}
