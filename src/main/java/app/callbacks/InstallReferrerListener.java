package app.callbacks;

import android.os.RemoteException;

import c.a.a.a.a_2;
import c.a.a.a.b_2;
import c.a.a.a.c_2;
import c.a.a.a.d_2;

import in.nortavia.activity.MainActivity;

/**
 * Receives the referrer-service connection result. On code 0 it reads the install referrer once,
 * hands it to MainActivity and then closes the connection.
 */
public class InstallReferrerListener implements c_2 {

    public final MainActivity mainActivity;
    public final a_2 referrerClient;

    public InstallReferrerListener(MainActivity mainActivity, a_2 referrerClient) {
        this.mainActivity = mainActivity;
        this.referrerClient = referrerClient;
    }

    @Override
    public void a(int responseCode) {
        // Any other response code posts nothing and leaves the connection as it is.
        if (responseCode == 0) {
            // Connection established.
            try {
                d_2 response;
                try {
                    response = referrerClient.a();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    response = null;
                }
                String referrer = response != null ? response.a.getString("install_referrer") : null;
                if (referrer != null) {
                    MainActivity.postToMainThread(mainActivity, referrer);
                }
                // Ends the connection to the referrer service.
                b_2 client = (b_2) referrerClient;
                client.a = 3;
                if (client.d != null) {
                    b.y.t.b("InstallReferrerClient", "Unbinding from service.");
                    client.b_4.unbindService(client.d);
                    // Clearing d makes the null check above skip unbinding on any later pass.
                    client.d = null;
                }
                client.c_4 = null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void a() {
    }
}
