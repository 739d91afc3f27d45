/*
 * Package-private LocationHelper that copies a reported location into LandListFragment and sets
 * its useLatLong flag before a refresh.
 */
package app.ads;

import android.location.Location;

import app.report.LocationHelper;

class LandListLocationListener extends LocationHelper {
    private final LandListFragment homeFragment;

    LandListLocationListener(LandListFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        // Updates stop after the first fix, so each request triggers one refresh with that
        // location.
        this.homeFragment.locationHelper.stopLocationUpdates();

        this.homeFragment.latitude = latitude;
        this.homeFragment.longitude = longitude;
        // All three fields are written before refresh is called; useLatLong is set to true here
        // and nothing in this class sets it back.
        this.homeFragment.useLatLong = true;
        this.homeFragment.refresh();
    }
}
