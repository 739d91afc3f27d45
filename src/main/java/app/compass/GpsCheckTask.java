package app.compass;

import android.content.Context;
import android.location.LocationManager;

import in.nortavia.activity.compass.CompassHome;

public class GpsCheckTask implements Runnable {

    public final CompassHome home;

    public GpsCheckTask(CompassHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        /* Find out if GPS is on/off. */
        LocationManager manager = (LocationManager)
                home.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // GPS off: a settings check runs at once if the client is connected; otherwise the client
        // connects with settingsCheckOnConnect set.
        if (!gpsEnabled) {
            /* Turn on the GPS if it is off. */
            LocationTracker tracker = home.locationHelper;
            tracker.activity = home.activity;
            tracker.settingsCheckOnConnect = true;
            LocationManager lm = (LocationManager) tracker.activity.getSystemService(Context.LOCATION_SERVICE);
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (tracker.apiClient != null && tracker.apiClient.isConnected()) {
                    tracker.checkLocationSettings();
                } else {
                    tracker.connectClient();
                }
            }
        } else {
            /* Run the GPS tracker. */
            LocationTracker tracker = home.locationHelper;
            // GPS on: updatesRequestedOnConnect is set before connecting, using the application
            // context.
            tracker.context = home.getApplicationContext();
            tracker.updatesRequestedOnConnect = true;
            tracker.connectClient();
        }
    }
}
