// Stand-in for Play services maps' PolygonOptions (obfuscated name c.e.a.d.j.h.h_2), with the field
// names the code writes: a = points, b = holes, c = strokeWidth, d = strokeColor, e = fillColor,
// i = clickable; c(List) = addHole.
package c.e.a.d.j.h;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public final List<LatLng> a = new ArrayList<>();
    public final List<List<LatLng>> b = new ArrayList<>();
    public float c = 10.0f;
    public int d = 0xff000000;
    public int e = 0;
    public boolean i;

    public h_2 c(List<LatLng> hole) {
        b.add(new ArrayList<>(hole));
        return this;
    }
}
