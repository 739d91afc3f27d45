// Stand-in for Play services' GoogleApiClient: connect runs the connection callbacks on the main
// thread; enqueue / execute hand a call (a BasePendingResult) to the client, and the call does its
// work in its execute(client) and sets its result.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.LifecycleActivity;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Its fields are what enableAutoManage sets: the auto-managing activity, the client id and the
     * failure listener.
     */
    public static class Builder {
        public final Context context;
        public LifecycleActivity lifecycleActivity;
        public int clientId = -1;
        public OnConnectionFailedListener connectionFailedListener;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public void addApi(Api api) {
            apis.add(api);
        }

        public void addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
        }

        /** An auto-managed client connects by itself. */
        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, apis, callbacks);
            if (lifecycleActivity != null) {
                client.connect();
            }
            return client;
        }
    }

    private final Context context;
    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connecting;
    private boolean connected;

    GoogleApiClient(Context context, List<Api> apis, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.apis = new ArrayList<>(apis);
        this.callbacks = new ArrayList<>(callbacks);
    }

    public void connect() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        // Connecting always succeeds on a later main-loop turn and never calls the failure
        // listener, unlike Play services, where connecting can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (GoogleApiClient.this) {
                    connecting = false;
                    connected = true;
                }
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <C> C getClient(Api.ClientKey<C> key) {
        for (Api api : apis) {
            if (api.key == key) {
                return (C) api.client;
            }
        }
        throw new IllegalArgumentException("GoogleApiClient is not configured to use the API required for this call.");
    }

    /**
     * Runs the call at once on the calling thread without waiting for connect, unlike Play
     * services, which holds it until connected.
     */
    public <T extends BasePendingResult<?>> T enqueue(T call) {
        call.execute(this);
        return call;
    }

    /**
     * No connected check, unlike Play services, which throws IllegalStateException here when not
     * connected.
     */
    public <T extends BasePendingResult<?>> T execute(T call) {
        call.execute(this);
        return call;
    }
}
