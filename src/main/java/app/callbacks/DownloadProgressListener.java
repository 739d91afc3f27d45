/*
 * Shows a file download's events in a progress dialog and opens the downloaded file on success.
 * Progress updates are posted to the UI thread before they touch the dialog. Cancel and error both
 * dismiss the dialog and show a long toast; start and already-running events are ignored.
 */
package app.callbacks;

import android.app.ProgressDialog;

import app.report.ShareHelper;
import app.report.FileDownloader;
import in.nortavia.activity.BillingStatment;
import in.nortavia.areacalculator.R;

import c.e.c.t.AppUtils;

import java.io.File;

public class DownloadProgressListener implements FileDownloader.DownloadListener {

    public final ProgressDialog dialog;
    public final BillingStatment statement;

    public DownloadProgressListener(BillingStatment statement, ProgressDialog dialog) {
        this.statement = statement;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(final Integer progress) {
        // Posted through runOnUiThread because views may only be changed on the UI thread.
        statement.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Turning indeterminate mode off makes the bar show the numeric progress instead
                // of an endless animation.
                dialog.setIndeterminate(false);
                dialog.setProgress(progress);
            }
        });
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }

    @Override
    public void onCanceled() {
        dialog.dismiss();
        // On download cancel listener.
        AppUtils.showLongToast(statement.activity, "Downloading Canceled");
    }

    @Override
    public void onAlreadyRunning() {
    }

    @Override
    public void onSuccess(File file) {
        // On download completed listener.
        if (file != null) {
            // A null file is skipped without any message to the user.
            ShareHelper.openFile(file, statement.activity);
        }
    }

    @Override
    public void onError() {
        // On error listener.
        dialog.dismiss();
        AppUtils.showLongToast(statement.activity, statement.getString(R.string.errorMsg));
    }
}
