/*
 * Parses the install referrer's query string, logs its utm_source, utm_medium and utm_campaign
 * values to Firebase Analytics under two events, and then marks the referrer as checked in the
 * activity's preferences.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.nortavia.activity.MainActivity;

import java.util.HashMap;

public class InstallReferrerTrackingTask implements Runnable {
    public final MainActivity activity;
    public final String referrer;

    public InstallReferrerTrackingTask(MainActivity activity, String referrer) {
        this.activity = activity;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> referrerParams =
                    MainActivity.parseQuery(referrer);

            // String.valueOf turns a missing key into the text "null", so each value is a non-null
            // string; for example, a referrer without utm_medium logs medium as "null".
            String source = String.valueOf(referrerParams.get("utm_source"));

            String campaign = String.valueOf(referrerParams.get("utm_campaign"));
            String medium = String.valueOf(referrerParams.get("utm_medium"));

            Bundle params = new Bundle();
            params.putString("source", source);
            params.putString("medium", medium);
            params.putString("campaign", campaign);

            activity.mFirebaseAnalytics.logEvent("campaign_details", params);
            activity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params); // app_open is a standard event defined by Firebase
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
            // commit() writes synchronously and runs only after both events are logged, so an
            // exception earlier in the block leaves the flag unset.
            preferences.edit().putBoolean("checkedInstallReferrer", true).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
