/*
 * LocationHelper subclass that turns the first reported location into coordinates on
 * BrokerHomeFragment and then starts a broker load.
 */
package app.ads;

import android.location.Location;

import app.report.LocationHelper;

public class BrokerHomeLocationListener extends LocationHelper {
    public final BrokerHomeFragment fragment;

    public BrokerHomeLocationListener(BrokerHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Updates stop after the first fix, so one request leads to a single broker load.
        fragment.locationHelper.stopLocationUpdates();
        // Coordinates and firstLoad are all written before loadBrokers is called, and firstLoad is
        // set to true on every location update that arrives.
        fragment.latitude = latitude;
        fragment.longitude = longitude;
        fragment.firstLoad = true;
        fragment.loadBrokers();
    }
}
