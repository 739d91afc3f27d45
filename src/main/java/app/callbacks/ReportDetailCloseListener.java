/*
 * Dialog button listener that dismisses its dialog and then finishes the report detail activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.ReportDetailActivity;

public class ReportDetailCloseListener implements DialogInterface.OnClickListener {

    public final ReportDetailActivity activity;

    public ReportDetailCloseListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
