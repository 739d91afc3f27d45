// Stand-in for Play services location's LocationListener (obfuscated name c.e.a.d.i.c_2).
package c.e.a.d.i;

import android.location.Location;

public interface c_2 {
    void onLocationChanged(Location location);
}
