/*
 * Location tracker for CompassHome that acts on the fix it receives. After the base tracker has
 * handled the location, it stops updates on home's tracker if that client is connected. It then
 * records the coordinates on home, moves the map there and reuses the given snackbar to show a
 * short "Current Location found." message, which is dismissed after 1.5 seconds.
 */
package app.compass;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.location.RemoveLocationUpdatesCall;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import in.nortavia.activity.compass.CompassHome;

public class LocationFoundListener extends LocationTracker {

    public final CompassHome home;
    public final Snackbar    snackbar;

    public LocationFoundListener(CompassHome home, Snackbar snackbar) {
        this.home     = home;
        this.snackbar = snackbar;
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // Stop the updates when we have our current location
        LocationTracker tracker = home.locationHelper;
        // Updates are stopped after this fix only when the client exists and is connected;
        // otherwise they keep arriving.
        if (tracker.apiClient != null) {
            if (tracker.apiClient.isConnected()) {
                tracker.updatesActive = false;
                tracker.apiClient.execute(new RemoveLocationUpdatesCall(tracker.apiClient, tracker));
            }
        }

        home.latitude = location.getLatitude();
        home.longitude = location.getLongitude();
        home.moveMapTo(home.latitude, home.longitude);
        // A handler on the main looper makes the delayed dismiss run on the UI thread, whichever
        // thread delivered this callback.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 1500);
        ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView())
                .getChildAt(0)).getMessageView()
                               .setText("Current Location found.");
        // The existing snackbar is updated in place: its message view is reached through its
        // content layout, and its duration is set to short before it is shown again.
        snackbar.setDuration(Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
