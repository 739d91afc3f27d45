package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the shortlist once the error view is removed.
 */
public class LandShortListReloadListener implements ViewRemovedCallback {
    public final LandShortListFragment fragment;

    public LandShortListReloadListener(LandShortListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void onViewRemoved() {
        fragment.loadShortList();
    }
}
