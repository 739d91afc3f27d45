// Stand-in for the install referrer's InstallReferrerClientImpl, with the fields the code reads:
// the connection state, the application context, the service and the service connection. There is
// no Play Store here: the connection answers OK at once, and the referrer is the one the store gives
// an app installed from its listing, "utm_source=google-play&utm_medium=organic".
package com.android.installreferrer.api;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

public class InstallReferrerClientImpl extends InstallReferrerClient {

    public interface ClientState {
        int DISCONNECTED = 0;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public int clientState = ClientState.DISCONNECTED;
    public Context applicationContext;
    /**
     * service and serviceConnection always stay null here, since nothing is ever bound, unlike the
     * library, which sets them when it binds to the Play Store's service.
     */
    public Object service;
    public ServiceConnection serviceConnection;

    public InstallReferrerClientImpl(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        clientState = ClientState.CONNECTED;
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    @Override
    public ReferrerDetails getInstallReferrer() {
        if (clientState != ClientState.CONNECTED) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle details = new Bundle();
        details.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
        return new ReferrerDetails(details);
    }
}
