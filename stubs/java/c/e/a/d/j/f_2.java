// Stand-in for Play services maps' UiSettings (obfuscated name c.e.a.d.j.f_2): field a is its
// delegate; b(boolean) = setMyLocationButtonEnabled, a(boolean) = setMapToolbarEnabled.
package c.e.a.d.j;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;

public final class f_2 {
    public final IUiSettingsDelegate a;
    private final IGoogleMapDelegate map;

    public f_2(IGoogleMapDelegate map) {
        this.map = map;
        this.a = new IUiSettingsDelegate();
    }

    /** The stand-in draws no map toolbar. */
    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
        map.setMyLocationButtonEnabled(enabled);
    }
}
