// Stand-in for Play services maps' BitmapDescriptor (obfuscated name c.e.a.d.j.h.a_2): the marker
// icon, made by c.e.a.d.e.r.c_2.a(Bitmap) (BitmapDescriptorFactory.fromBitmap).
package c.e.a.d.j.h;

import android.graphics.Bitmap;

public final class a_2 {
    public final Bitmap a;

    public a_2(Bitmap bitmap) {
        this.a = bitmap;
    }
}
