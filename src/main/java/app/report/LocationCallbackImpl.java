package app.report;

import android.location.Location;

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
        // Each result's location is handed to the owner's onLocationChanged.
        Location location = locationResult.getLastLocation();
        owner.onLocationChanged(location);
    }
}
