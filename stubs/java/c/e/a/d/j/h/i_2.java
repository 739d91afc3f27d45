// Stand-in for Play services maps' Polyline (obfuscated name c.e.a.d.j.h.i_2): made from the
// delegate that the map's addPolyline gives; field a is that delegate (remove()).
package c.e.a.d.j.h;

import c.e.a.d.j.g.ShapeDelegate;

public final class i_2 {
    public final ShapeDelegate a;

    public i_2(ShapeDelegate delegate) {
        this.a = delegate;
    }
}
