// Stand-in for Play services maps' PolylineOptions (obfuscated name c.e.a.d.j.h.j_2), with the field
// names the code writes: a = points, b_4 = width, c = color.
package c.e.a.d.j.h;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    public final List<LatLng> a = new ArrayList<>();
    public float b_4 = 10.0f;
    public int c = 0xff000000;
}
