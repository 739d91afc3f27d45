/*
 * Handles the gallery screen's back button by calling onBackPressed, so the click acts like the
 * system back key.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.GalleryActivity;

public class GalleryBackListener implements View.OnClickListener {
    public final GalleryActivity activity;

    public GalleryBackListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}
