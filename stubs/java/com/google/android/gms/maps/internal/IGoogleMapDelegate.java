// Stand-in for Play services maps' IGoogleMapDelegate, the GoogleMap's delegate. It keeps the
// markers, polygons, polylines, camera and listeners, and draws them on a MapCanvas (no tiles).
// Screen and map positions are related by a web-mercator projection around the camera's target
// and zoom (256 dp world at zoom 0; tilt and bearing are kept but not drawn). The methods that
// throw RemoteException are the library delegate's, which the code calls inside try/catch.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnCameraIdleListenerWrapper;
import com.google.android.gms.maps.OnCameraMoveListenerWrapper;
import com.google.android.gms.maps.OnMapClickListenerWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class IGoogleMapDelegate {
    public CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2.0f, 0.0f, 0.0f);
    public int mapType = GoogleMap.MAP_TYPE_NORMAL;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public final List<Marker> markers = new ArrayList<>();
    public final List<ShapeDelegate> shapes = new ArrayList<>();
    public GoogleMap.OnMarkerClickListener markerClickListener;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap.OnMapClickListener clickListener;
    private GoogleMap.OnCameraMoveListener moveListener;
    private GoogleMap.OnCameraIdleListener idleListener;
    private GoogleMap.OnMapLoadedCallback loadedCallback;
    private boolean loadedPosted;
    private boolean myLocationEnabled;
    private boolean myLocationButtonEnabled = true;
    private MapCanvas view;
    private View myLocationButton;

    public IGoogleMapDelegate(Context context) {
        this.context = context;
    }

    // ---- the library delegate's methods, as the code calls them ----

    public IProjectionDelegate getProjection() throws RemoteException {
        return new IProjectionDelegate(this);
    }

    public void clear() throws RemoteException {
        markers.clear();
        shapes.clear();
        invalidate();
    }

    /** The camera target sits in the middle of the padded area. */
    public void setPadding(int left, int top, int right, int bottom) throws RemoteException {
        // The compass and my-location button stay where they are, whereas the library moves its
        // controls inside the padding.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        invalidate();
    }

    public void moveCamera(CameraMove move) throws RemoteException {
        setCamera(move.apply(this), true);
    }

    /** The stand-in moves at once, then reports the end. */
    public void animateCameraWithCallback(CameraMove move, GoogleMap.CancelableCallbackWrapper wrapper)
            throws RemoteException {
        moveCamera(move);
        if (wrapper != null && wrapper.callback != null) {
            wrapper.callback.onFinish();
        }
    }

    public ShapeDelegate addPolyline(PolylineOptions options) throws RemoteException {
        ShapeDelegate shape = new ShapeDelegate(this, false, options.points, new ArrayList<List<LatLng>>(),
                options.width, options.color, 0);
        shapes.add(shape);
        invalidate();
        return shape;
    }

    public void setOnCameraMoveListener(OnCameraMoveListenerWrapper wrapper) throws RemoteException {
        moveListener = wrapper == null ? null : wrapper.listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListenerWrapper wrapper) throws RemoteException {
        idleListener = wrapper == null ? null : wrapper.listener;
    }

    public void setOnMapClickListener(OnMapClickListenerWrapper wrapper) throws RemoteException {
        clickListener = wrapper == null ? null : wrapper.listener;
    }

    // ---- used by the GoogleMap and model stand-ins and by the view ----

    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public ShapeDelegate addPolygon(PolygonOptions options) {
        ShapeDelegate shape = new ShapeDelegate(this, true, options.points, options.holes, options.strokeWidth, options.strokeColor, options.fillColor);
        shapes.add(shape);
        invalidate();
        return shape;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        invalidate();
    }

    public void removeShape(ShapeDelegate shape) {
        shapes.remove(shape);
        invalidate();
    }

    /**
     * This only toggles the button; the library also starts getting locations and shows the
     * device's position.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateMyLocationButton();
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        updateMyLocationButton();
    }

    /** Called once, when the map view has a size (at once if it has one already). */
    public void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
        loadedCallback = callback;
        postLoaded();
    }

    public void attach(MapCanvas canvas, View button) {
        view = canvas;
        myLocationButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToDeviceLocation();
            }
        });
        updateMyLocationButton();
    }

    public void detach() {
        view = null;
        myLocationButton = null;
    }

    /** A tap: the top-most marker under it goes to the marker listener (then the camera centres on it unless consumed), else its LatLng to the click listener. */
    public void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (MapCanvas.markerBounds(this, marker).contains(x, y)) {
                // Unless the listener consumes the click, the camera centres on the marker, as in the library.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // The camera jumps and no info window opens, whereas the library's default
                    // animates the camera to the marker and shows its info window.
                    setCamera(new CameraPosition(marker.position, camera.zoom, camera.tilt, camera.bearing), true);
                }
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** A drag of the map by (dx, dy) pixels. */
    public void panBy(float dx, float dy) {
        LatLng target = fromScreen(centreX() - dx, centreY() - dy);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing), false);
    }

    public void onPanEnd() {
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public void onLaidOut() {
        postLoaded();
    }

    public Point toScreen(LatLng point) {
        double scale = worldSize();
        double dx = mercatorX(point.longitude) - mercatorX(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        double dy = mercatorY(point.latitude) - mercatorY(camera.target.latitude);
        return new Point((int) Math.round(centreX() + dx * scale), (int) Math.round(centreY() + dy * scale));
    }

    public LatLng fromScreen(float x, float y) {
        double scale = worldSize();
        return fromMercator(mercatorX(camera.target.longitude) + (x - centreX()) / scale,
                mercatorY(camera.target.latitude) + (y - centreY()) / scale);
    }

    public int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    public int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    public float density() {
        return metrics().density;
    }

    /** 0 at longitude -180, 1 at +180. */
    public static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the top of the world (about 85.05 N), 1 at the bottom. */
    public static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    public static LatLng fromMercator(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }

    public static float clampZoom(float zoom) {
        return Math.max(2.0f, Math.min(21.0f, zoom));
    }

    private double worldSize() {
        return 256.0 * density() * Math.pow(2.0, camera.zoom);
    }

    private float centreX() {
        return paddingLeft + (width() - paddingLeft - paddingRight) / 2.0f;
    }

    private float centreY() {
        return paddingTop + (height() - paddingTop - paddingBottom) / 2.0f;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    private void setCamera(CameraPosition position, boolean idle) {
        camera = new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
        invalidate();
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
        if (idle && idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    private void postLoaded() {
        if (loadedPosted || loadedCallback == null || view == null || view.getWidth() == 0) {
            return;
        }
        loadedPosted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GoogleMap.OnMapLoadedCallback callback = loadedCallback;
                loadedCallback = null;
                loadedPosted = false;
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    /**
     * This reads LocationManager's last known GPS fix, then the network fix, and does nothing if
     * both are null; getLastKnownLocation throws SecurityException without a location permission.
     * The library instead centres on the position from its own location source.
     */
    private void moveToDeviceLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            setCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    Math.max(camera.zoom, 15.0f), camera.tilt, camera.bearing), true);
        }
    }

    private void updateMyLocationButton() {
        if (myLocationButton != null) {
            myLocationButton.setVisibility(myLocationEnabled && myLocationButtonEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }
}
