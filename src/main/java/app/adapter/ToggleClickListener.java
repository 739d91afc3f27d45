/*
 * Switches a posted ad between active and inactive when its status icon is tapped. The current
 * state is read from the icon on screen, not from the ad model. The icon's drawable is compared by
 * constant state with ic_onn and ic_off, and PostedAreaAdapter.updateActiveStatus receives the
 * opposite state and its icon. Without a network only a toast is shown.
 */
package app.adapter;

import android.view.View;

import app.network.NetworkUtils;
import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;

public class ToggleClickListener implements View.OnClickListener {
  public final PostedAreaAdapter adapter;
  public final PostedAreaAdapter.PostedAreaViewHolder holder;
  public final LandAdsModel ad;

  public ToggleClickListener(PostedAreaAdapter adapter, PostedAreaAdapter.PostedAreaViewHolder holder, LandAdsModel ad) {
    this.adapter = adapter;
    this.holder = holder;
    this.ad = ad;
  }

  @Override
  public void onClick(View view) {
    if (NetworkUtils.isNetworkAvailable(adapter.context)) {
      // The shown icon tells the current state; switch to the other one
      if (holder.statusIcon.getDrawable().getConstantState() ==
          adapter.context.getResources().getDrawable(R.drawable.ic_onn).getConstantState()) {
          PostedAreaAdapter.updateActiveStatus(adapter, ad, holder, false, R.drawable.ic_off);
      } else if (holder.statusIcon.getDrawable().getConstantState() ==
          adapter.context.getResources().getDrawable(R.drawable.ic_off).getConstantState()){
          PostedAreaAdapter.updateActiveStatus(adapter, ad, holder, true, R.drawable.ic_onn);
      }
    } else {
      AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.no_internet));
    }
  }
}
