/*
 * Adapts ReportListFragment to the ViewRemovedCallback interface, so code holding only that
 * callback can trigger loadReports.
 */
package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the target's reports once the watched view is removed.
 */
public class ReportListReloadListener implements ViewRemovedCallback {

    public final ReportListFragment target;

    public ReportListReloadListener(ReportListFragment target) {
        this.target = target;
    }

    @Override
    public void onViewRemoved() {
        target.loadReports();
    }
}
