// Stand-in for Play services maps' GoogleMap (obfuscated name c.e.a.d.j.b_2) and its nested listener
// types. Field a is the map delegate (IGoogleMapDelegate), which keeps the markers, shapes,
// camera and listeners and draws them on the SupportMapFragment's view.
package c.e.a.d.j;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class b_2 {
    public final IGoogleMapDelegate a;
    private c.e.a.d.j.f_2 uiSettings;

    public b_2(IGoogleMapDelegate delegate) {
        this.a = delegate;
    }

    /** getCameraPosition */
    public CameraPosition a() {
        return a.camera;
    }

    /** setMapType: 1 normal, 2 satellite, 3 terrain, 4 hybrid. */
    public void a(int type) {
        a.setMapType(type);
    }

    /** moveCamera */
    public void a(c.e.a.d.j.a_2 update) {
        try {
            a.moveCamera(update.a);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** addMarker */
    public Marker a(MarkerOptions options) {
        return a.addMarker(options);
    }

    /** addPolygon */
    public Polygon a(PolygonOptions options) {
        return new Polygon(a.addPolygon(options));
    }

    /** getUiSettings */
    public c.e.a.d.j.f_2 b() {
        if (uiSettings == null) {
            uiSettings = new c.e.a.d.j.f_2(a);
        }
        return uiSettings;
    }

    /** setMyLocationEnabled */
    public void a(boolean enabled) {
        a.setMyLocationEnabled(enabled);
    }

    /** setOnMyLocationButtonClickListener: the button keeps its default (centre on the device). */
    public void a(h_2 listener) {
    }

    /** setOnMapLoadedCallback */
    public void a(f_2 callback) {
        a.setOnMapLoadedCallback(callback);
    }

    /** setOnMarkerClickListener */
    public void a(g_2 listener) {
        a.markerClickListener = listener;
    }

    /** CancelableCallback of animateCamera: a() = onFinish. */
    public interface a_2 {
        default void a() {
        }
    }

    /** OnCameraIdleListener: a() = onCameraIdle. */
    public interface c_2 {
        default void a() {
        }
    }

    /** OnCameraMoveListener: a() = onCameraMove. */
    public interface d_2 {
        default void a() {
        }
    }

    /** OnMapClickListener: a(LatLng) = onMapClick. */
    public interface e_2 {
        void a(LatLng point);
    }

    /** OnMapLoadedCallback: a() = onMapLoaded; some implementers override the real name, which the map calls. */
    public interface f_2 {
        void a();

        default void onMapLoaded() {
            a();
        }
    }

    /** OnMarkerClickListener: a(marker) = onMarkerClick; true means the click was consumed. */
    public interface g_2 {
        boolean a(Marker marker);
    }

    /** OnMyLocationButtonClickListener. */
    public interface h_2 {
    }

    /** The library's wrapper that hands a CancelableCallback to the map delegate. */
    public static final class i_2 {
        public final a_2 a;

        public i_2(a_2 callback) {
            this.a = callback;
        }
    }
}
