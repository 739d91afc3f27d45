package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the ads once the error view has been removed.
 */
class ReloadListener2 implements ViewRemovedCallback {
    private final LandListFragment home;

    ReloadListener2(LandListFragment home) {
        this.home = home;
    }

    @Override
    public void onViewRemoved() {
        this.home.loadAds();
    }
}
