/*
 * Click listener that starts the gallery screen from the ad preview activity as a plain start,
 * with no extras and no result expected back.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.GalleryActivity;
import in.nortavia.activity.PreviewAdvertiseActivity;

public class GalleryOpenListener implements View.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public GalleryOpenListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.activity, GalleryActivity.class);
        activity.startActivity(intent);
    }
}
