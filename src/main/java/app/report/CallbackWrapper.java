/*
 * DownloadListener that only keeps a reference to the FileDownloader.DownloadTask it was made for.
 */
package app.report;

import app.network.DownloadListener;

public class CallbackWrapper implements DownloadListener {

    public final FileDownloader.DownloadTask task;

    public CallbackWrapper(FileDownloader.DownloadTask task) {
        this.task = task;
    }
}
