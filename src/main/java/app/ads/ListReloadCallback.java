package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the shortlist once the error view is removed.
 */
public class ListReloadCallback implements ViewRemovedCallback {
    public final ListFragment fragment;

    public ListReloadCallback(ListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void onViewRemoved() {
        fragment.loadShortList();
    }
}
