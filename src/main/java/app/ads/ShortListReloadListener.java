/*
 * Starts a new shortlist load after the error view has been taken off screen, using the fragment
 * given at construction.
 */
package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the shortlist once the error view is removed.
 */
public class ShortListReloadListener implements ViewRemovedCallback {
    public final ShortListFragment fragment;

    public ShortListReloadListener(ShortListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void onViewRemoved() {
        fragment.loadShortList();
    }
}
