/*
 * Handles the location button on FieldAreaMeasure. It shows the getting_location toast first, then
 * calls FieldAreaMeasure.initLocationHelper with the screen.
 */
package app.torvavio.listeners;

import android.view.View;

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Location button: shows a "getting location" toast and starts the location helper.
 */
public class LocationClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public LocationClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showTopToast(measure,
                measure.getResources().getString(R.string.getting_location));
        FieldAreaMeasure.initLocationHelper(measure);
    }
}
