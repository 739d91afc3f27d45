// Stand-in for Play services location's removeLocationUpdates call through a GoogleApiClient.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;

public final class RemoveLocationUpdatesCall extends BasePendingResult<Status> {
    private final LocationListener listener;

    public RemoveLocationUpdatesCall(GoogleApiClient client, LocationListener listener) {
        super(client);
        this.listener = listener;
    }

    @Override
    public void execute(GoogleApiClient client) {
        FusedLocationProviderClient.unregister(client.getContext(), listener);
        // Success is set every time, where Play services reports the service's Status.
        setResult(Status.RESULT_SUCCESS);
    }
}
