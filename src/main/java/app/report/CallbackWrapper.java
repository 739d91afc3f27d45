package app.report;

import app.network.DownloadListener;

/**
 * Only stores the task. It declares no methods of its own.
 */
public class CallbackWrapper implements DownloadListener {

    public final FileDownloader.DownloadTask callback;

    public CallbackWrapper(FileDownloader.DownloadTask callback) {
        this.callback = callback;
    }
}
