/*
 * Click handler for one ordered-ad row. It holds the adapter and ad it was built with, and sends
 * that same ad to the adapter's current listener on every tap.
 */
package app.adapter;

import android.view.View;

import in.nortavia.model.LandAdsModel;

public class OrderedAdClickListener implements View.OnClickListener{
  public final PostedAreaAdapter adapter;
  public final LandAdsModel ad;

  public OrderedAdClickListener(PostedAreaAdapter adapter, LandAdsModel ad) {
    this.adapter = adapter;
    this.ad = ad;
  }

  @Override
  public void onClick(View view) {
    // Forwards the click to the adapter's listener, as the draft and approved listeners do.
    adapter.listener.onAdSelected(ad);
  }
}
