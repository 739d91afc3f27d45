/*
 * Reports each opened land ad to Firebase Analytics, with the ad id in the ITEM_NAME parameter. A
 * new Bundle is built for each call, and the application context is used, so no activity is
 * needed.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.nortavia.model.LandAdsModel;
import in.nortavia.util.Application;

/**
 * Logs an opened land ad as a "select_item" event named by the ad's id.
 */
public class AnalyticsLogger {

    public void log(LandAdsModel ad) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ad.getId());
        FirebaseAnalytics.getInstance(Application.appContext).logEvent("select_item", bundle);
    }
}
