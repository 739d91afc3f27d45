/*
 * Counterpart of AreaModeClickListener on the same FieldAreaMeasure: the two opposite areaMode
 * guards mean at most one of the two buttons reacts in any state.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Length button: toggles the mode back when areaMode is on.
 */
public class LengthModeClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public LengthModeClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // Acts only while areaMode is on. Otherwise a tap does nothing.
        if (measure.areaMode) {
            measure.toggleMode(true);
        }
    }
}
