/*
 * Click handler that reads and changes the FieldAreaMeasure given at construction; because of the
 * areaMode guard, taps while area mode is already on leave the measure untouched.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Area button: toggles the mode when areaMode is off.
 */
public class AreaModeClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public AreaModeClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // Only act when areaMode is off.
        if (!measure.areaMode) {
            // Both mode buttons call toggleMode(true). Only the areaMode guard decides the
            // direction.
            measure.toggleMode(true);
        }
    }
}
