/*
 * Opens the phone dialer with a response's mobile number filled in; ACTION_DIAL only shows the
 * number and does not place the call.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.nortavia.model.AdsResponseModel;

public class DialClickListener implements View.OnClickListener {
  public final AdsListAdapter adapter;
  public final AdsResponseModel model;

  public DialClickListener(AdsListAdapter adapter, AdsResponseModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View view) {
    // The number is trimmed and then prefixed with +91, so " 9876543210" becomes "+919876543210".
    Intent intent =
        new Intent(
            Intent.ACTION_DIAL,
            Uri.fromParts("tel", "+91" + model.getMobileNumber().trim(), null));
    adapter.context.startActivity(intent);
  }
}
