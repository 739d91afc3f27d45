/*
 * Opens the dialer, without placing a call, with the broker's first mobile number behind a fixed
 * "+91" prefix. The number is read when the click happens, so the activity's broker must be loaded
 * by then.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.nortavia.activity.ViewProfileActivity;

public class DialPhoneListener implements View.OnClickListener {

    public final ViewProfileActivity activity;

    public DialPhoneListener(ViewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", "+91" + activity.broker.getMobileNumber1(), null));
        activity.startActivity(intent);
    }
}
