package app.ads;

import app.report.ViewRemovedCallback;

public class LocationReloadListener implements ViewRemovedCallback {
    public final BrokerHomeFragment locationFragment;

    public LocationReloadListener(BrokerHomeFragment locationFragment) {
        this.locationFragment = locationFragment;
    }

    @Override
    public void onViewRemoved() {
        // Reloads through the fragment's own readiness check instead of loading directly.
        locationFragment.refreshIfReady();
    }
}
