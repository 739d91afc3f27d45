package app.torvavio.listeners;

import android.view.View;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Area display → opens the units menu so the user can switch the
 * unit of measurement.
 */
public class AreaDisplayClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public AreaDisplayClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // The units menu receives txt_area_display, found by id, rather than the clicked view v.
        FieldAreaMeasure.showUnitsMenu(measure, measure.findViewById(R.id.txt_area_display));
    }
}
