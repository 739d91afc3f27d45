/*
 * Runnable that requests a report's status through sendPaymentRequest("GET_REPORT_STATUS",
 * reportId). The statusCancelled flag is read when the task runs, so setting it after scheduling
 * still skips the request.
 */
package app.callbacks;

import in.nortavia.activity.ConfirmOrderActivity;

public class ReportStatusTask implements Runnable {

    public final ConfirmOrderActivity activity;
    public final String reportId;

    public ReportStatusTask(ConfirmOrderActivity activity, String reportId) {
        this.activity = activity;
        this.reportId = reportId;
    }

    @Override
    public void run() {
        if (!activity.statusCancelled) {
            activity.sendPaymentRequest("GET_REPORT_STATUS", reportId);
        }
    }
}
