package app.torvavio.listeners;

import android.location.Location;

import app.location.LocationTracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Centres the camera on the new position, then removes the location updates
 * of the screen's location helper so only the first fix is used.
 */
public class LocationUpdateListener extends LocationTracker {

    public final FieldAreaMeasure measure;

    public LocationUpdateListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onLocationChanged(Location location) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()),
                17.0f);
        measure.googleMap.moveCamera(update);
        // Nothing is removed when the client is null.
        LocationTracker tracker = measure.locationHelper;
        FusedLocationProviderClient client = tracker.client;
        if (client != null) {
            try {
                // A SecurityException leaves requesting true, so the tracker still counts
                // as requesting. Only a successful removal sets it to false.
                client.removeLocationUpdates(tracker.callback);
                tracker.requesting = false;
            } catch (SecurityException e) {
                tracker.requesting = true;
            }
        }
    }
}
