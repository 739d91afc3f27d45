// Stand-in for the old Play services Places' Place interface (obfuscated name c.e.a.d.i.j.a_2):
// C() = getLatLng.
package c.e.a.d.i.j;

import com.google.android.gms.maps.model.LatLng;

public interface a_2 {
    LatLng C();
}
