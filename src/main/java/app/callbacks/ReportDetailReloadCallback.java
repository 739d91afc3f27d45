/*
 * ViewRemovedCallback for the report detail screen. Its only action is a fresh fetchSurveyGeometry
 * call on the screen it was built with.
 */
package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.ReportDetailActivity;

public class ReportDetailReloadCallback implements ViewRemovedCallback {
    public final ReportDetailActivity activity;

    public ReportDetailReloadCallback(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewRemoved() {
        // Reloads report details each time the view-removed callback fires.
        activity.fetchSurveyGeometry();
    }
}
