/*
 * Dialog button on the report detail screen that only dismisses the dialog; the activity argument
 * is not stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.ReportDetailActivity;

public class ReportDetailDismissListener implements DialogInterface.OnClickListener {
    public ReportDetailDismissListener(ReportDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
