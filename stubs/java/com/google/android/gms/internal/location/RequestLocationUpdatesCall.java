// Stand-in for Play services location's requestLocationUpdates call through a GoogleApiClient: the
// listener gets the device's locations (see FusedLocationProviderClient) on the calling thread's
// looper.
package com.google.android.gms.internal.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

public final class RequestLocationUpdatesCall extends BasePendingResult<Status> {
    private final LocationRequest request;
    private final LocationListener listener;

    public RequestLocationUpdatesCall(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        super(client);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void execute(GoogleApiClient client) {
        FusedLocationProviderClient.register(client.getContext(), request, listener, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        }, null);
        // Success is set right after registering, where Play services answers with the service's
        // Status.
        setResult(Status.RESULT_SUCCESS);
    }
}
