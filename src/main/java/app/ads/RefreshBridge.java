package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the target's reports once the watched view is removed.
 */
public class RefreshBridge implements ViewRemovedCallback {

    public final ReportListFragment target;

    public RefreshBridge(ReportListFragment target) {
        this.target = target;
    }

    @Override
    public void onViewRemoved() {
        target.loadReports();
    }
}
