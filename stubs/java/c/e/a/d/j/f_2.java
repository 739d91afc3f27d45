// Stand-in for Play services maps' UiSettings (obfuscated name c.e.a.d.j.f_2): field a is its
// delegate; b(boolean) = setMyLocationButtonEnabled, a(boolean) = setMapToolbarEnabled.
package c.e.a.d.j;

import c.e.a.d.j.g.MapDelegate;
import c.e.a.d.j.g.UiSettingsDelegate;

public final class f_2 {
    public final UiSettingsDelegate a;
    private final MapDelegate map;

    public f_2(MapDelegate map) {
        this.map = map;
        this.a = new UiSettingsDelegate();
    }

    /** The stand-in draws no map toolbar. */
    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
        map.setMyLocationButtonEnabled(enabled);
    }
}
