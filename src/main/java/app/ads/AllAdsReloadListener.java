/*
 * ViewRemovedCallback bound to one AllAdsFragment; it keeps no state of its own and passes nothing
 * from the callback on to the load.
 */
package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads AllAdsFragment's ads each time the callback reports a removed view.
 */
public class AllAdsReloadListener implements ViewRemovedCallback {
    public final AllAdsFragment owner;

    public AllAdsReloadListener(AllAdsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onViewRemoved() {
        owner.loadAds();
    }
}
