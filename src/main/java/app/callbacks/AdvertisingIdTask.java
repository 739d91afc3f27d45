/*
 * Fetches the device's advertising id on a background thread through Google Play services. It
 * stores the id in Prefs and on the activity's advertisingId field, and also returns it. Any
 * failure while fetching is only logged, and the id stays null.
 */
package app.callbacks;

import android.os.AsyncTask;

import app.location.Prefs;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import in.nortavia.activity.MainActivity;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    public final MainActivity activity;

    public AdvertisingIdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(final Void... params) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // getAdvertisingIdInfo blocks while it waits on Play services, which is why this call
            // sits in doInBackground and not on the main thread.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String advertisingId = null;
        try {
            // Throws when no info could be fetched; the id then stays null and is not saved.
            advertisingId = adInfo.getId();
            Prefs.setAdvertisingId(activity.activity, advertisingId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Assigned even when null, so a failed fetch replaces any earlier value on the activity
        // with null.
        activity.advertisingId = advertisingId;
        return advertisingId;
    }

    @Override
    public void onPostExecute(String result) {
    }
}
