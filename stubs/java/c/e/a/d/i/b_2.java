// Stand-in for Play services location's LocationCallback (obfuscated name c.e.a.d.i.b_2);
// subclasses override the real method name onLocationResult.
package c.e.a.d.i;

import com.google.android.gms.location.LocationCallback;

public abstract class b_2 extends LocationCallback {
}
