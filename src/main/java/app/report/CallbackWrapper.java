package app.report;

import app.network.DownloadListener;

/**
 * Only stores the task. It declares no methods of its own.
 */
public class CallbackWrapper implements DownloadListener {

    public final Downloader.DownloadTask callback;

    public CallbackWrapper(Downloader.DownloadTask callback) {
        this.callback = callback;
    }
}
