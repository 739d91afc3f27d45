// Stand-in for Play services maps' GoogleMap and its nested listener types. Field delegate is the map
// delegate (IGoogleMapDelegate), which keeps the markers, shapes, camera and listeners and draws them
// on the SupportMapFragment's view.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public final IGoogleMapDelegate delegate;
    private UiSettings uiSettings;

    public GoogleMap(IGoogleMapDelegate delegate) {
        this.delegate = delegate;
    }

    public CameraPosition getCameraPosition() {
        return delegate.camera;
    }

    public void setMapType(int type) {
        delegate.setMapType(type);
    }

    public void moveCamera(CameraUpdate update) {
        try {
            delegate.moveCamera(update.move);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return delegate.addMarker(options);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(delegate.addPolygon(options));
    }

    public UiSettings getUiSettings() {
        if (uiSettings == null) {
            uiSettings = new UiSettings(delegate);
        }
        return uiSettings;
    }

    /**
     * No permission check here; the library throws SecurityException without a location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        delegate.setMyLocationEnabled(enabled);
    }

    /** The button keeps its default (centre on the device). */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        delegate.setOnMapLoadedCallback(callback);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        delegate.markerClickListener = listener;
    }

    /**
     * onFinish has a default body and onCancel is absent; the library declares both abstract.
     */
    public interface CancelableCallback {
        default void onFinish() {
        }
    }

    /**
     * Default body here; the library's onCameraIdle is abstract.
     */
    public interface OnCameraIdleListener {
        default void onCameraIdle() {
        }
    }

    /**
     * Default body here; the library's onCameraMove is abstract.
     */
    public interface OnCameraMoveListener {
        default void onCameraMove() {
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** True means the click was consumed. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Empty here; the library's declares boolean onMyLocationButtonClick().
     */
    public interface OnMyLocationButtonClickListener {
    }

    /** The library's wrapper that hands a CancelableCallback to the map delegate. */
    public static final class CancelableCallbackWrapper {
        public final CancelableCallback callback;

        public CancelableCallbackWrapper(CancelableCallback callback) {
            this.callback = callback;
        }
    }
}
