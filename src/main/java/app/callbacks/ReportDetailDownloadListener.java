/*
 * Click handler on the report detail screen. Each click calls
 * ReportDetailActivity.startReportDownload with the screen given at construction; the clicked view
 * is not used.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.ReportDetailActivity;

public class ReportDetailDownloadListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public ReportDetailDownloadListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // This only forwards the activity to startReportDownload.
        ReportDetailActivity.startReportDownload(activity);
    }
}
