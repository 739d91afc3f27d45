// Stand-in for Play services location's requestLocationUpdates call through a GoogleApiClient
// (obfuscated name c.e.a.d.h.j.k0): the listener gets the device's locations (see c.e.a.d.i.a_2) on
// the calling thread's looper.
package c.e.a.d.h.j;

import android.location.Location;
import android.location.LocationListener;

import c.e.a.d.i.a_2;
import c.e.a.d.i.c_2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationRequest;

public final class k0 extends BasePendingResult<Status> {
    private final LocationRequest request;
    private final c_2 listener;

    public k0(GoogleApiClient client, LocationRequest request, c_2 listener) {
        super(client);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void execute(GoogleApiClient client) {
        a_2.register(client.getContext(), request, listener, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        }, null);
        setResult(Status.RESULT_SUCCESS);
    }
}
