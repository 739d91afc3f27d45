// Stand-in for the install referrer's InstallReferrerClient; only what the code uses.
package com.android.installreferrer.api;

import android.os.RemoteException;

public abstract class InstallReferrerClient {

    public interface InstallReferrerResponse {
        int OK = 0;
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;
}
