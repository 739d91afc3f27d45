package app.adapter;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.ads.LandsFragment;
import app.analytics.AnalyticsLogger;
import app.network.NetworkUtils;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;

import in.nortavia.activity.MainActivity;
import in.nortavia.model.LandAdsModel;

import java.util.HashMap;

public class AdsSeenClickListener implements View.OnClickListener {
  public final PostedAreaAdapter adapter;
  public final LandAdsModel ad;

  public AdsSeenClickListener(PostedAreaAdapter adapter, LandAdsModel ad) {
    this.adapter = adapter;
    this.ad = ad;
  }

  @Override
  public void onClick(View v) {
    // An adapter made without a listener (a broker's ads on the profile screen) opens nothing.
    if (adapter.listener == null) {
      return;
    }
    // Logged-out users go to login with "open_fragment" naming LandsFragment; the context must be
    // a MainActivity for that cast.
    if (AppUtils.isLoggedIn(adapter.context)) {
      AnalyticsLogger analytics = new AnalyticsLogger();
      // Analytics are logged before the owner check, so every logged-in click is recorded.
      analytics.log(ad);

      FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
      // On a match with the ad's user ID, no seen response is sent and the adapter's current
      // responseId is passed on.
      if (user.getUid().equals(ad.getUserID())) {
        adapter.listener.onBrokerSelected(ad, adapter.responseId, null);
      } else {
        // Record that the ad was seen, then open it with the returned response id
        adapter.progressDialog.show();
        // The dialog shown above is dismissed by AdsResponseCallback on every outcome.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "ADD");
        params.put("response_mode", "seen");
        params.put("ads_id", ad.getId());
        NetworkUtils.sendRequest(ApiConfig.ADS_RESPONSE_URL, params, adapter.context,
            new AdsResponseCallback(adapter, ad));
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("open_fragment", LandsFragment.class.getCanonicalName());
      ((MainActivity) adapter.context).startLogin(bundle);
    }
  }
}
