package app.callbacks;

import android.app.ProgressDialog;

import app.report.ShareHelper;
import app.report.DownloadListener;
import in.nortavia.activity.BillingStatment;
import in.nortavia.areacalculator.R;

import c.e.c.t.h_2;

import java.io.File;

/**
 * Mirrors download events into a progress dialog shown on the billing statement screen.
 */
public class DownloadProgressListener implements DownloadListener {

    public final ProgressDialog dialog;
    public final BillingStatment statement;

    public DownloadProgressListener(BillingStatment statment, ProgressDialog dialog) {
        this.statement = statment;
        this.dialog = dialog;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(final Integer progress) {
        // Dialog updates are posted to the UI thread, so progress may be reported from any thread.
        statement.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first progress value turns the spinner into a determinate bar.
                dialog.setIndeterminate(false);
                dialog.setProgress(progress);
            }
        });
    }

    @Override
    public void onFinished() {
        dialog.dismiss();
    }

    @Override
    public void onCanceled() {
        dialog.dismiss();
        // On download cancel listener.
        h_2.o(statement.activity, "Downloading Canceled");
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onDownloadComplete(File file) {
        // On download completed listener.
        if (file != null) {
            ShareHelper.openFile(file, statement.activity);
        }
    }

    @Override
    public void onError() {
        // On error listener.
        dialog.dismiss();
        h_2.o(statement.activity, statement.getString(R.string.errorMsg));
    }
}
