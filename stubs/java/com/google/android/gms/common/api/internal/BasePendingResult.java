// Stand-in for Play services' BasePendingResult (also the base of every API call handed to
// GoogleApiClient c.e.a.d.e.l.d_2), with the obfuscated members the code uses: a(R) = setResult,
// a(c.e.a.d.e.l.i_2) = setResultCallback, a(StatusListener) = addStatusListener.
// For other stand-ins: an API call extends this class and overrides execute(client), which the
// client's a(call) / b(call) (enqueue / execute) runs; it hands its result to a(result). Callbacks run
// on the main thread.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import c.e.a.d.e.l.d_2;
import c.e.a.d.e.l.h_2;
import c.e.a.d.e.l.i_2;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R extends h_2> {

    /** PendingResult.StatusListener */
    public interface StatusListener {
        void onComplete(Status status);
    }

    public final d_2 client;
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private i_2<? super R> callback;
    private R result;

    protected BasePendingResult() {
        this(null);
    }

    protected BasePendingResult(d_2 client) {
        this.client = client;
    }

    /** Does the call's work once the client runs it; the call hands its result to a(result). */
    public void execute(d_2 client) {
    }

    /** setResult */
    public final void a(R result) {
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

    /** setResultCallback */
    public final void a(i_2<? super R> callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
    }

    /** addStatusListener */
    public final void a(StatusListener listener) {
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
        while (result == null) {
            wait();
        }
        return result;
    }

    private static Status statusOf(h_2 result) {
        // A result other than a bare Status is a call that got its answer.
        return result instanceof Status ? (Status) result : Status.e;
    }

    private void deliver() {
        final i_2<? super R> c;
        final R r;
        synchronized (this) {
            c = callback;
            r = result;
            if (c == null || r == null) {
                return;
            }
            callback = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c.a(r);
            }
        });
    }
}
