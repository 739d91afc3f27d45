package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.BillingStatment;

public class BillingCancelListener implements DialogInterface.OnClickListener {
    public final BillingStatment statment;

    public BillingCancelListener(BillingStatment statment) {
        this.statment = statment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Before any download starts, task is null and the click does nothing.
        // cancel(true) allows interrupting a task that is already running.
        if (statment.fileDownloader.task != null) {
            statment.fileDownloader.task.cancel(true);
        }
    }
}
