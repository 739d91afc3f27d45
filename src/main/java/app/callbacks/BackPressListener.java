/*
 * Click listener that sends a view tap to the activity's onBackPressed, so the button acts the
 * same as the system back key.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.LandDescriptionActivity;

public class BackPressListener implements View.OnClickListener {

    public final LandDescriptionActivity activity;

    public BackPressListener(LandDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
