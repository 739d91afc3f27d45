/*
 * Click listener that passes its activity to the static
 * LandDescriptionActivity.returnDescriptionResult, the same call the dialog listener makes.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.LandDescriptionActivity;

public class LandDescriptionActionListener implements View.OnClickListener {

    public final LandDescriptionActivity activity;

    public LandDescriptionActionListener(LandDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LandDescriptionActivity.returnDescriptionResult(activity);
    }
}
