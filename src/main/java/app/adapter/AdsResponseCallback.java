package app.adapter;

import android.widget.Toast;

import app.network.ResultCallback;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsResponseCallback implements ResultCallback {
  public final PostedAreaAdapter adapter;
  public final LandAdsModel ad;

  public AdsResponseCallback(PostedAreaAdapter adapter, LandAdsModel ad) {
    this.adapter = adapter;
    this.ad = ad;
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      // A missing response_id throws before the listener is called, so only the error toast
      // appears. The stored responseId is the same field that the owner path in AdsSeenClickListener
      // passes on.
      adapter.responseId = jsonObject.getString("response_id");
      adapter.listener.onBrokerSelected(ad, adapter.responseId, null);
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(adapter.context, R.string.errorMsg, Toast.LENGTH_SHORT).show();
    }
    // This sits outside the try/catch, so the dialog closes after both success and parse failure.
    adapter.progressDialog.dismiss();
  }

  @Override
  public void onCancelled() {
    // A cancelled request is reported as no internet.
    adapter.progressDialog.dismiss();
    Toast.makeText(adapter.context, R.string.no_internet, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onFailure() {
    adapter.progressDialog.dismiss();
    Toast.makeText(adapter.context, R.string.errorMsg, Toast.LENGTH_SHORT).show();
  }
}
