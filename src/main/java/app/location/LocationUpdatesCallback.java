/*
 * Forwards each fused location result to its owning LocationTracker, passing only the most recent
 * location in that result.
 */
package app.location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class LocationUpdatesCallback extends LocationCallback {

    public final LocationTracker owner;

    public LocationUpdatesCallback(LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        owner.onLocationChanged(locationResult.getLastLocation());
    }
}
