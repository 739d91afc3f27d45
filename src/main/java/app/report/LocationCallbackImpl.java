package app.report;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

public class LocationCallbackImpl extends c.e.a.d.i.b_2 {

    public final LocationHelper owner;

    public LocationCallbackImpl(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Each result's location is handed to the owner's onLocationChanged.
        Location location = locationResult.G();
        owner.onLocationChanged(location);
    }
}
