/*
 * Reads the install referrer once the referrer client reports a successful setup, and passes a
 * non-null referrer to MainActivity.postToMainThread. It then ends the connection by setting the
 * client's fields directly: the state becomes CLOSED, the service connection is unbound and
 * cleared, and the service reference is dropped. Other response codes and service disconnection
 * are ignored.
 */
package app.callbacks;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.installreferrer.commons.InstallReferrerCommons;

import in.nortavia.activity.MainActivity;

public class InstallReferrerListener implements InstallReferrerStateListener {

    public final MainActivity mainActivity;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerListener(MainActivity mainActivity, InstallReferrerClient referrerClient) {
        this.mainActivity = mainActivity;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            // Connection established.
            try {
                ReferrerDetails response;
                try {
                    response = referrerClient.getInstallReferrer();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A RemoteException is handled like a missing referrer, so the connection is
                    // still closed below.
                    response = null;
                }
                String referrer = response != null ? response.getInstallReferrer() : null;
                if (referrer != null) {
                    MainActivity.postToMainThread(mainActivity, referrer);
                }
                // Ends the connection to the referrer service.
                InstallReferrerClientImpl client = (InstallReferrerClientImpl) referrerClient;
                client.clientState = InstallReferrerClientImpl.ClientState.CLOSED;
                if (client.serviceConnection != null) {
                    InstallReferrerCommons.logVerbose("InstallReferrerClient", "Unbinding from service.");
                    client.applicationContext.unbindService(client.serviceConnection);
                    // Clearing serviceConnection makes the null check above skip unbinding on any later pass.
                    client.serviceConnection = null;
                }
                client.service = null;
            } catch (Throwable throwable) {
                // Catching Throwable keeps any failure in this block, errors included, from
                // leaving the listener callback.
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
