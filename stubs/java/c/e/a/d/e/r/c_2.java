// Stand-in for an R8-merged static helper class (obfuscated name c.e.a.d.e.r.c_2) that holds
// Play services' CameraUpdateFactory (newLatLngZoom, newLatLngBounds, the factory delegate) and
// BitmapDescriptorFactory.fromBitmap.
package c.e.a.d.e.r;

import android.graphics.Bitmap;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class c_2 {
    private c_2() {
    }

    /** CameraUpdateFactory.newLatLngZoom */
    public static CameraUpdate a(LatLng target, float zoom) {
        return new CameraUpdate(ICameraUpdateFactoryDelegate.INSTANCE.newLatLngZoom(target, zoom));
    }

    /** CameraUpdateFactory.newLatLngBounds */
    public static CameraUpdate a(LatLngBounds bounds, int padding) {
        return new CameraUpdate(ICameraUpdateFactoryDelegate.INSTANCE.newLatLngBounds(bounds, padding));
    }

    /** The CameraUpdateFactory delegate (its a(CameraPosition) = newCameraPosition). */
    public static ICameraUpdateFactoryDelegate e() {
        return ICameraUpdateFactoryDelegate.INSTANCE;
    }

    /** BitmapDescriptorFactory.fromBitmap */
    public static BitmapDescriptor a(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
