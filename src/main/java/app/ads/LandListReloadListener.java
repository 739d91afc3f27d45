/*
 * Package-private callback holding one LandListFragment; every notification starts a separate
 * loadAds call.
 */
package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the ads once the error view has been removed.
 */
class LandListReloadListener implements ViewRemovedCallback {
    private final LandListFragment home;

    LandListReloadListener(LandListFragment home) {
        this.home = home;
    }

    @Override
    public void onViewRemoved() {
        this.home.loadAds();
    }
}
