/*
 * Starts location updates for an activity. When the GPS provider is off, it runs a Play services
 * settings check whose result goes to ResolutionListener, and no updates start on that call. When
 * GPS is on, it builds one LocationRequest from the public fields and registers fused updates.
 * Those updates reach onLocationChanged through LocationUpdatesCallback. The fields must be set
 * before the first call with GPS on, because the request is built then and reused.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;

public class LocationTracker implements LocationListener {

    // The interval to use for requests, in milliseconds
    public long interval = 10000;

    // The fastest interval the app will accept location data at, in milliseconds
    public long fastestInterval = 1000;

    // Specify location update priority
    public int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;

    // Expiration of requested data, or -1 for none
    public long expirationTime = -1;

    /**
     * Built only once, on the first call with GPS on, so later changes to interval, priority or
     * expirationTime do not reach it.
     */
    public LocationRequest request;
    public FusedLocationProviderClient client;
    public LocationCallback callback;

    /**
     * Stops a second registration; it goes back to false only when registering throws
     * SecurityException.
     */
    public boolean requesting = false;

    public void requestLocation(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off nothing is registered here, so the caller has to call again after location
        // is turned on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(priority);
            locationRequest.setInterval(interval);
            locationRequest.setFastestInterval(fastestInterval);
            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(locationRequest);
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(new LocationSettingsRequest(requests, true, false, null));
            // The settings check runs asynchronously; its result is handled on the main thread.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ResolutionListener(this, activity));
        } else {
            // A new client and callback are created on every call while GPS is on.
            client = LocationServices.getFusedLocationProviderClient(activity);
            // When requesting is already true this new callback is never registered; the callback
            // registered earlier stays the one that receives updates.
            callback = new LocationUpdatesCallback(this);
            if (request == null) {
                request = new LocationRequest();
                request.setInterval(interval);
                request.setFastestInterval(fastestInterval);
                request.setPriority(priority);
                if (expirationTime != -1) {
                    LocationRequest.checkInterval(expirationTime);
                    request.expirationTime = expirationTime;
                }
            }
            if (!requesting) {
                requesting = true;
                try {
                    // A null looper makes the callbacks run on the calling thread's looper.
                    client.requestLocationUpdates(request, callback, null);
                } catch (SecurityException e) {
                    // Location permission is missing; clearing the flag lets a later call try
                    // again.
                    requesting = false;
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
