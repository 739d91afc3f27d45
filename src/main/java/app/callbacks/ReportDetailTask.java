package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.ReportDetailActivity;

public class ReportDetailTask implements ViewRemovedCallback {
    public final ReportDetailActivity activity;

    public ReportDetailTask(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewRemoved() {
        // Reloads report details each time the view-removed callback fires.
        activity.fetchSurveyGeometry();
    }
}
