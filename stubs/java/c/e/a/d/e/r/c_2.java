// Stand-in for an R8-merged static helper class (obfuscated name c.e.a.d.e.r.c_2) that holds
// Play services' CameraUpdateFactory (newLatLngZoom, newLatLngBounds, the factory delegate) and
// BitmapDescriptorFactory.fromBitmap.
package c.e.a.d.e.r;

import android.graphics.Bitmap;

import c.e.a.d.j.g.CameraUpdateFactoryDelegate;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class c_2 {
    private c_2() {
    }

    /** CameraUpdateFactory.newLatLngZoom */
    public static c.e.a.d.j.a_2 a(LatLng target, float zoom) {
        return new c.e.a.d.j.a_2(CameraUpdateFactoryDelegate.INSTANCE.newLatLngZoom(target, zoom));
    }

    /** CameraUpdateFactory.newLatLngBounds */
    public static c.e.a.d.j.a_2 a(LatLngBounds bounds, int padding) {
        return new c.e.a.d.j.a_2(CameraUpdateFactoryDelegate.INSTANCE.newLatLngBounds(bounds, padding));
    }

    /** The CameraUpdateFactory delegate (its a(CameraPosition) = newCameraPosition). */
    public static CameraUpdateFactoryDelegate e() {
        return CameraUpdateFactoryDelegate.INSTANCE;
    }

    /** BitmapDescriptorFactory.fromBitmap */
    public static BitmapDescriptor a(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
