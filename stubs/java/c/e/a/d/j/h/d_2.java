// Stand-in for Play services maps' Marker (obfuscated name c.e.a.d.j.h.d_2): a() = getPosition,
// b() = getTag, a(Object) = setTag, c() = remove. The map stand-in (c.e.a.d.j.g.MapDelegate) draws it.
package c.e.a.d.j.h;

import c.e.a.d.j.g.MapDelegate;

import com.google.android.gms.maps.model.LatLng;

public final class d_2 {
    public final MapDelegate map;
    public final LatLng position;
    public final a_2 icon;
    public final float anchorU;
    public final float anchorV;
    private Object tag;

    public d_2(MapDelegate map, e_2 options) {
        if (options.a == null) {
            throw new IllegalArgumentException("no position");
        }
        this.map = map;
        this.position = options.a;
        this.icon = options.d;
        this.anchorU = options.e;
        this.anchorV = options.f;
    }

    public LatLng a() {
        return position;
    }

    public Object b() {
        return tag;
    }

    public void a(Object tag) {
        this.tag = tag;
    }

    public void c() {
        map.removeMarker(this);
    }
}
