package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Toggles the mode when areaMode is off.
 */
public class PanelShowClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public PanelShowClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // Only act when areaMode is off.
        if (!measure.areaMode) {
            // Both panel buttons call toggleMode(true). Only the areaMode guard decides the
            // direction.
            measure.toggleMode(true);
        }
    }
}
