package app.adapter;

import android.widget.Toast;

import app.network.ResultCallback;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsResponseCallback implements ResultCallback {
  public final PostedAreaAdapter fragment;
  public final LandAdsModel ad;

  public AdsResponseCallback(PostedAreaAdapter fragment, LandAdsModel ad) {
    this.fragment = fragment;
    this.ad = ad;
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      // A missing response_id throws before the listener is called, so only the error toast
      // appears. The stored label is the same field that the owner path in AdsSeenClickListener
      // passes on.
      fragment.label = jsonObject.getString("response_id");
      fragment.listener.onBrokerSelected(ad, fragment.label, null);
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(fragment.context, R.string.errorMsg, Toast.LENGTH_SHORT).show();
    }
    // This sits outside the try/catch, so the dialog closes after both success and parse failure.
    fragment.progressDialog.dismiss();
  }

  @Override
  public void onCancelled() {
    // A cancelled request is reported as no internet.
    fragment.progressDialog.dismiss();
    Toast.makeText(fragment.context, R.string.no_internet, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onFailure() {
    fragment.progressDialog.dismiss();
    Toast.makeText(fragment.context, R.string.errorMsg, Toast.LENGTH_SHORT).show();
  }
}
