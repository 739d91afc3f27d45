/*
 * Tracks the device location through Google Play services. connectClient() builds and connects a
 * GoogleApiClient with this object as its connection callback. When the client connects,
 * onConnected() may check the location settings and start updates, depending on two flags that
 * must be set before connecting. Each fix overwrites latitude, longitude and lastUpdateMillis,
 * which callers read directly, and startLocationUpdates() does nothing while updatesActive is
 * true.
 */
package app.compass;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.CheckLocationSettingsCall;
import com.google.android.gms.internal.location.RequestLocationUpdatesCall;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.ArrayList;

public class LocationTracker implements 
    GoogleApiClient.ConnectionCallbacks, 
    LocationListener {
    
    public LocationRequest locationRequest;
    /**
     * When true, updates start as soon as the client connects, or at once from connectClient() if
     * it is already connected.
     */
    public boolean updatesRequestedOnConnect;
    public Context context;
    public Activity activity;
    public GoogleApiClient apiClient;
    public double latitude, longitude;
    /**
     * When true, onConnected() runs checkLocationSettings() before starting updates.
     */
    public boolean settingsCheckOnConnect;
    /**
     * Wall-clock time in milliseconds of the latest fix, zero until the first one arrives.
     */
    public long lastUpdateMillis;
    /**
     * Read only when a LocationRequest is built, so changing it after startLocationUpdates() has
     * cached locationRequest does not alter that request.
     */
    public int priority;
    /**
     * Set once updates have been requested, so repeated calls do not register this listener twice.
     */
    public boolean updatesActive;
    
    {
        updatesRequestedOnConnect = false;
        apiClient = null;
        settingsCheckOnConnect = false;
        // The instance initializer runs before any constructor body, so high accuracy is the
        // default unless a caller changes priority before requesting.
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        updatesActive = false;
    }
    
    /**
     * Connects the API client, or starts location updates if the client is already
     * connecting or connected and updates were requested.
     */
    public final void connectClient() {
        if (apiClient == null || (!apiClient.isConnecting() && !apiClient.isConnected())) {
            Context context;
            // Uses the activity when one is set, else the plain context.
            if ((context = this.activity) == null) {
                context = this.context;
            }
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(context);
            apiClientBuilder.addApi(LocationServices.API);
            apiClientBuilder.addConnectionCallbacks(this);
            apiClient = apiClientBuilder.build();
            // connect() is asynchronous, and the work that needs a connection happens later in
            // onConnected().
            apiClient.connect();
        }
        else if (updatesRequestedOnConnect) {
            // While the client is still connecting, startLocationUpdates() skips the request
            // because isConnected() is false, and onConnected() calls it again once connected.
            startLocationUpdates();
        }
    }
    
    @Override
    public void onConnected(Bundle bundle) {
        if (settingsCheckOnConnect) {
            checkLocationSettings();
        }
    
        if (updatesRequestedOnConnect) {
            startLocationUpdates();
        }
    }
    
    @Override
    public void onConnectionSuspended(int cause) {
    
    }
    
    /**
     * Asks Play services whether the device settings can satisfy a request at the current priority
     * with a 30 s interval and a 5 s fastest interval, and offers the user a fix if not.
     */
    public void checkLocationSettings() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(priority);
        locationRequest.setInterval(30 * 1000L);
        locationRequest.setFastestInterval(5 * 1000L);
        
        ArrayList<LocationRequest> locationRequestList = new ArrayList<>();
        locationRequestList.add(locationRequest);
    
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest(locationRequestList, true, false, null);

        apiClient.enqueue(new CheckLocationSettingsCall(apiClient, locationSettingsRequest)).setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                Status status = ((LocationSettingsResult) result).getStatus();
                if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Shows the system dialog for changing settings, with the outcome sent to
                        // the activity's onActivityResult under request code 199, so activity must
                        // be non-null here; a failed launch is ignored.
                        status.startResolutionForResult(activity, 199);
                    }
                    catch (IntentSender.SendIntentException ignored) {
                        
                    }
                }
            }
        });
    }
    
    @Override
    public void onLocationChanged(Location location) {
        // Overwrites the previous fix, so no history is kept.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        lastUpdateMillis = System.currentTimeMillis();
    }
    
    
    public void startLocationUpdates() {
        if (locationRequest == null) {
            
            // Built once and reused afterwards, with a 10 s preferred interval and a 5 s fastest
            // interval.
            locationRequest = new LocationRequest();
            locationRequest.setInterval(10 * 1000L);
            locationRequest.setFastestInterval(5 * 1000L);
            locationRequest.setPriority(priority);
        }
    
        if (!updatesActive && apiClient.isConnected()) {
            updatesActive = true;
            // Location callbacks are delivered on the calling thread's Looper, so this throws a
            // NullPointerException on a thread without one.
            Preconditions.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
            apiClient.execute(new RequestLocationUpdatesCall(apiClient, locationRequest, this));
        }
    }
}
