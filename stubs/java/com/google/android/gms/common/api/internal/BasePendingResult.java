// Stand-in for Play services' BasePendingResult (also the base of every API call handed to
// GoogleApiClient). For other stand-ins: an API call extends this class and overrides
// execute(client), which the client's enqueue / execute runs; it hands its result to
// setResult(result). Callbacks run on the main thread.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R extends Result> {

    /** PendingResult.StatusListener */
    public interface StatusListener {
        void onComplete(Status status);
    }

    public final GoogleApiClient client;
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private ResultCallback<? super R> callback;
    private R result;

    protected BasePendingResult() {
        this(null);
    }

    protected BasePendingResult(GoogleApiClient client) {
        this.client = client;
    }

    /** Does the call's work once the client runs it; the call hands its result to setResult(result). */
    public void execute(GoogleApiClient client) {
    }

    public final void setResult(R result) {
        List<StatusListener> listeners;
        synchronized (this) {
            if (this.result != null) {
                throw new IllegalStateException("Results have already been set");
            }
            this.result = result;
            notifyAll();
            listeners = new ArrayList<>(statusListeners);
            statusListeners.clear();
        }
        for (StatusListener l : listeners) {
            l.onComplete(statusOf(result));
        }
        deliver();
    }

    public final void setResultCallback(ResultCallback<? super R> callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
    }

    public final void addStatusListener(StatusListener listener) {
        R r;
        synchronized (this) {
            r = result;
            if (r == null) {
                statusListeners.add(listener);
                return;
            }
        }
        listener.onComplete(statusOf(r));
    }

    /** await: waits for the result. */
    public final synchronized R await() throws InterruptedException {
        // Blocks on any thread and throws InterruptedException, unlike Play services, which
        // refuses the main thread and returns a failed interrupted result.
        while (result == null) {
            wait();
        }
        return result;
    }

    private static Status statusOf(Result result) {
        // A result other than a bare Status is a call that got its answer.
        return result instanceof Status ? (Status) result : Status.RESULT_SUCCESS;
    }

    private void deliver() {
        final ResultCallback<? super R> c;
        final R r;
        synchronized (this) {
            c = callback;
            r = result;
            if (c == null || r == null) {
                return;
            }
            callback = null;
        }
        // Always posts to the main thread, unlike Play services, which delivers on the looper the
        // pending result belongs to.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c.onResult(r);
            }
        });
    }
}
