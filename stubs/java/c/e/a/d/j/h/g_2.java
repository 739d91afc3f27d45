// Stand-in for Play services maps' Polygon (obfuscated name c.e.a.d.j.h.g_2): field a is its
// delegate (remove()), a(Object) = setTag.
package c.e.a.d.j.h;

import c.e.a.d.j.g.ShapeDelegate;

public final class g_2 {
    public final ShapeDelegate a;
    private Object tag;

    public g_2(ShapeDelegate delegate) {
        this.a = delegate;
    }

    public void a(Object tag) {
        this.tag = tag;
    }
}
