// Stand-in for Play services location's LocationSettingsRequest (obfuscated name c.e.a.d.i.e_2):
// the requests whose settings are checked, alwaysShow, needBle, and the library's configuration
// object (callers pass null). The stand-in's check succeeds whatever is asked (see SettingsClient).
package c.e.a.d.i;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class e_2 {
    public e_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
    }
}
