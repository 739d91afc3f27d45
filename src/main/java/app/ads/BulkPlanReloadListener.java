/*
 * Reloads the bulk plan list by calling the fragment's loadPlans when the error view reports it
 * was removed.
 */
package app.ads;

import app.report.ViewRemovedCallback;

class BulkPlanReloadListener implements ViewRemovedCallback {
    private final BulkPlanFragment fragment;

    BulkPlanReloadListener(BulkPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewRemoved() {
        this.fragment.loadPlans();
    }
}
