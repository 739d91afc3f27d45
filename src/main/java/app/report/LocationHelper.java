package app.report;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;

public class LocationHelper implements c.e.a.d.i.c_2 {

    public c.e.a.d.i.a_2 fusedClient;
    public c.e.a.d.i.b_2 locationCallback;
    public LocationRequest locationRequest;

    /**
     * A value of -1 for expirationTime means none; only other values are applied to the request.
     */
    public int priority = 100;
    public long expirationTime = -1L;
    public long updateInterval = 30000;
    public long fastestInterval = 5000;

    public boolean requestingUpdates = false;

    /**
     * With GPS off, only the settings check runs. Updates are not started here and need another
     * call after the user responds.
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
            fusedClient = c.e.a.d.i.d_2.a(context);
            locationCallback = new LocationCallbackImpl(this);
        }

        // The request is built only once, so changing the interval, priority or expiration fields
        // after the first start has no effect.
        if(locationRequest == null) {
            //Create new location request with the attrs
            locationRequest = new LocationRequest();
            locationRequest.j(updateInterval);
            locationRequest.i(fastestInterval);
            locationRequest.c(priority);
            if (expirationTime != -1L) {
                LocationRequest.k(expirationTime);
                locationRequest.h = expirationTime;
            }
        }

        // This guard prevents a second registration. The flag is set before the call and rolled
        // back on SecurityException.
        if (!requestingUpdates) {
            requestingUpdates =  true;

            try {
                fusedClient.a(locationRequest, locationCallback, null);
            } catch (SecurityException e) {
                requestingUpdates = false;
            }
        }
    }

    public void stopLocationUpdates() {
        if(fusedClient != null) {
            try {
                // Removes the registered callback.
                fusedClient.a(locationCallback);
                requestingUpdates = false;
            } catch (SecurityException e) {
                // After a SecurityException the updates are treated as still active.
                requestingUpdates = true;
            }
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Only status 6 is handled: it starts the resolution with request code 199, which the
     * activity's result handling must match.
     */
    public static void checkLocationSettings(final Activity activity) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.c(100);
        locationRequest.j(10000);
        locationRequest.i(1000);

        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);

        c.e.a.d.i.e_2 settingsRequest = new c.e.a.d.i.e_2(requests, true, false, null);

        Task<c.e.a.d.i.f_2> task = c.e.a.d.i.d_2.a(activity).a(settingsRequest);
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<c.e.a.d.i.f_2>() {
            @Override
            public void onComplete(Task<c.e.a.d.i.f_2> resp) {
                try {
                    c.e.a.d.i.f_2 response = resp.getResult(ApiException.class);
                } catch (ApiException e) {
                    // Any other status is ignored.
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
