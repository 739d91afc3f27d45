/*
 * Opens the phone dialer from the ad preview. ACTION_DIAL only fills in the number, so the user
 * still presses call, and no call permission is needed.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.nortavia.activity.PreviewAdvertiseActivity;

public class CallClickListener implements View.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public CallClickListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the dialer prefilled with the poster's number, with "+91" prepended.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", "+91" + activity.broker.getMobileNumber1(), null));
        // The number is read at click time, so activity.broker must already be loaded when the
        // button is pressed.
        activity.startActivity(intent);
    }
}
