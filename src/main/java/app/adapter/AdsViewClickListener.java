package app.adapter;

import android.view.View;

import in.nortavia.model.LandAdsModel;

public class AdsViewClickListener implements View.OnClickListener{
  public final PostedAreaAdapter adapter;
  public final LandAdsModel ad;

  public AdsViewClickListener(PostedAreaAdapter adapter, LandAdsModel ad) {
    this.adapter = adapter;
    this.ad = ad;
  }

  @Override
  public void onClick(View v) {
    // Forwards the click to the adapter's listener, as the detail and open listeners do.
    adapter.listener.onAdSelected(ad);
  }
}
