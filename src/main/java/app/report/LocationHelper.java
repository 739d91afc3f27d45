/*
 * Requests periodic location updates from the fused provider and feeds them through
 * LocationCallbackImpl into onLocationChanged. startLocationUpdatesIfEnabled first checks the GPS
 * provider; when it is off, it runs a settings check that can show the system dialog instead of
 * starting updates. The request is built once from the priority and interval fields. The
 * requestingUpdates flag makes repeated start calls do nothing while updates run, until
 * stopLocationUpdates clears it.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;

public class LocationHelper implements LocationListener {

    public FusedLocationProviderClient fusedClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;

    /**
     * Defaults are high accuracy and updates wanted every 30000 ms (30 s) but accepted as often as
     * every 5000 ms (5 s); an expirationTime of -1 means no expiry is set.
     */
    public int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
    public long expirationTime = -1L;
    public long updateInterval = 30000;
    public long fastestInterval = 5000;

    public boolean requestingUpdates = false;

    /**
     * When GPS is off only the settings check runs; nothing here starts updates after the user
     * agrees, so the caller has to call again.
     */
    public void startLocationUpdatesIfEnabled(Activity activity) {
        if(!isGpsEnabled(activity)) {
            checkLocationSettings(activity);
        } else {
            startLocationUpdates(activity);
        }
    }

    public void startLocationUpdates(Context context) {
        // A new client and callback are made only while no updates run, so stop removes the
        // callback that is registered.
        if (!requestingUpdates) {
            fusedClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallbackImpl(this);
        }

        // Built once and reused, so changing priority or the intervals after the first start has
        // no effect while locationRequest is set.
        if(locationRequest == null) {
            //Create new location request with the attrs
            locationRequest = new LocationRequest();
            locationRequest.setInterval(updateInterval);
            locationRequest.setFastestInterval(fastestInterval);
            locationRequest.setPriority(priority);
            if (expirationTime != -1L) {
                LocationRequest.checkInterval(expirationTime);
                locationRequest.expirationTime = expirationTime;
            }
        }

        if (!requestingUpdates) {
            // Set before the call. A SecurityException, as when location permission is missing,
            // resets it so a later call tries again.
            requestingUpdates =  true;

            try {
                // A null looper makes the callbacks run on the calling thread's looper.
                fusedClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } catch (SecurityException e) {
                requestingUpdates = false;
            }
        }
    }

    public void stopLocationUpdates() {
        // Without a client, that is before any start, this does nothing; on SecurityException the
        // flag stays true.
        if(fusedClient != null) {
            try {
                // Removes the registered callback.
                fusedClient.removeLocationUpdates(locationCallback);
                requestingUpdates = false;
            } catch (SecurityException e) {
                requestingUpdates = true;
            }
        }
    }

    /**
     * Only the GPS provider counts, so network-only location reads as disabled.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Only RESOLUTION_REQUIRED is handled: it starts the resolution with request code 199, which
     * the activity's result handling must match.
     */
    public static void checkLocationSettings(final Activity activity) {
        // This request exists only for the settings check, at 10000 ms and 1000 ms; it is not the
        // one used for updates.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(1000);

        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(requests, true, false, null);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest);
        // Completion runs on the main thread, where the resolution dialog can be started from the
        // activity.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> resp) {
                try {
                    // getResult rethrows a failed check as ApiException. Success needs no action,
                    // and status codes other than RESOLUTION_REQUIRED are ignored.
                    LocationSettingsResponse response = resp.getResult(ApiException.class);
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException ex = (ResolvableApiException) e;
                                ex.startResolutionForResult(activity, 199);
                            } catch (IntentSender.SendIntentException sie) {
                                // the resolution dialog could not be started
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        throw null;
    }
}
