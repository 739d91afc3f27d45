// Stand-in for Play services' GoogleApiClient (obfuscated name c.e.a.d.e.l.d_2): c() = connect (the
// connection callbacks run on the main thread), g() = isConnected, h() = isConnecting, e() =
// getContext, a(key) = getClient, a(call) / b(call) = enqueue / execute: the call (a
// BasePendingResult) does its work in its execute(client) and sets its result.
package c.e.a.d.e.l;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    /** GoogleApiClient.ConnectionCallbacks: b(Bundle) = onConnected, a(int) = onConnectionSuspended. */
    public interface b_2 {
        void b(Bundle connectionHint);

        void a(int cause);
    }

    /** GoogleApiClient.OnConnectionFailedListener */
    public interface c_2 {
        void a(c.e.a.d.e.b_2 result);
    }

    /** GoogleApiClient.Builder: h = the auto-managing activity, i = client id, j = failure listener. */
    public static class a_2 {
        public final Context context;
        public c.e.a.d.e.l.j.i_2 h;
        public int i = -1;
        public c_2 j;
        private final List<c.e.a.d.e.l.a_2> apis = new ArrayList<>();
        private final List<b_2> callbacks = new ArrayList<>();

        public a_2(Context context) {
            this.context = context;
        }

        /** addApi */
        public void a(c.e.a.d.e.l.a_2 api) {
            apis.add(api);
        }

        /** addConnectionCallbacks */
        public void a(b_2 callback) {
            callbacks.add(callback);
        }

        /** build: an auto-managed client connects by itself. */
        public d_2 a() {
            d_2 client = new d_2(context, apis, callbacks);
            if (h != null) {
                client.c();
            }
            return client;
        }
    }

    private final Context context;
    private final List<c.e.a.d.e.l.a_2> apis;
    private final List<b_2> callbacks;
    private boolean connecting;
    private boolean connected;

    d_2(Context context, List<c.e.a.d.e.l.a_2> apis, List<b_2> callbacks) {
        this.context = context;
        this.apis = new ArrayList<>(apis);
        this.callbacks = new ArrayList<>(callbacks);
    }

    /** connect */
    public void c() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (d_2.this) {
                    connecting = false;
                    connected = true;
                }
                for (b_2 callback : callbacks) {
                    callback.b(null);
                }
            }
        });
    }

    /** isConnected */
    public synchronized boolean g() {
        return connected;
    }

    /** isConnecting */
    public synchronized boolean h() {
        return connecting;
    }

    /** getContext */
    public Context e() {
        return context;
    }

    /** getClient */
    @SuppressWarnings("unchecked")
    public <C> C a(c.e.a.d.e.l.a_2.ClientKey<C> key) {
        for (c.e.a.d.e.l.a_2 api : apis) {
            if (api.key == key) {
                return (C) api.client;
            }
        }
        throw new IllegalArgumentException("GoogleApiClient is not configured to use the API required for this call.");
    }

    /** enqueue */
    public <T extends BasePendingResult<?>> T a(T call) {
        call.execute(this);
        return call;
    }

    /** execute */
    public <T extends BasePendingResult<?>> T b(T call) {
        call.execute(this);
        return call;
    }
}
