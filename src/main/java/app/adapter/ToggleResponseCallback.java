/*
 * Handles the server reply to an active-status change for one ad. Only a JSON reply whose status
 * is the string "1" updates the ad's active flag and the holder's icon. Any other status,
 * unparsable JSON, a cancel or a failure leaves both unchanged and shows a toast. Each of the
 * three outcomes ends with PostedAreaAdapter.hideProgress.
 */
package app.adapter;

import app.network.ResultCallback;
import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleResponseCallback implements ResultCallback {
  public final PostedAreaAdapter adapter;
  public final boolean active;
  public final LandAdsModel ad;
  public final PostedAreaAdapter.PostedAreaViewHolder holder;
  /**
   * Drawable resource id for the requested state, applied only when the server confirms it.
   */
  public final int icon;

  public ToggleResponseCallback(PostedAreaAdapter adapter, boolean active, LandAdsModel ad, PostedAreaAdapter.PostedAreaViewHolder holder, int icon) {
    this.adapter = adapter;
    this.active = active;
    this.ad = ad;
    this.holder = holder;
    this.icon = icon;
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      // getString throws JSONException when status is missing, which leads to the error toast in
      // the catch block.
      String status = jsonObject.getString("status");
      if (status.equals("1")) {
        // The model and the icon change together, so the icon that ToggleClickListener reads on
        // the next tap matches the stored state.
        ad.setIsActive(active);
        holder.statusIcon.setImageDrawable(adapter.context.getResources().getDrawable(icon));

      } else {
        AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.errorMsg));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.errorMsg));
    }
    // Runs after both the success branch and the catch block, so the progress indicator is
    // dismissed whether or not the reply parsed.
    PostedAreaAdapter.hideProgress(adapter);
  }

  @Override
  public void onCancelled() {
    // A cancelled request is reported as no internet, unlike a failure, which gets the general
    // error message.
    AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.no_internet));
    PostedAreaAdapter.hideProgress(adapter);
  }

  @Override
  public void onFailure() {
    AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.errorMsg));
    PostedAreaAdapter.hideProgress(adapter);
  }
}
