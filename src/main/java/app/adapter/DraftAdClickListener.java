/*
 * Click handler for one draft-ad row. The ad is fixed at construction, while adapter.listener is
 * looked up on each tap, so whatever listener the adapter holds then receives the ad.
 */
package app.adapter;

import android.view.View;

import in.nortavia.model.LandAdsModel;

public class DraftAdClickListener implements View.OnClickListener{
  public final PostedAreaAdapter adapter;
  public final LandAdsModel ad;

  public DraftAdClickListener(PostedAreaAdapter adapter, LandAdsModel ad) {
    this.adapter = adapter;
    this.ad = ad;
  }

  @Override
  public void onClick(View v) {
    // Forwards the click to the adapter's listener, as the ordered and approved listeners do.
    adapter.listener.onAdSelected(ad);
  }
}
