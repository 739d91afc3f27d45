/*
 * Bridges the fused location client to LocationHelper: each delivered result is reduced to its
 * newest location and passed to the owner's onLocationChanged.
 */
package app.report;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class LocationCallbackImpl extends LocationCallback {

    public final LocationHelper owner;

    public LocationCallbackImpl(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        owner.onLocationChanged(locationResult.getLastLocation());
    }
}
