package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Clears pointsLocked, resets the edit button and redraws the points.
 */
public class ResetClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public ResetClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // pointsLocked is cleared before redrawPoints, so the redraw sees the unlocked state.
        measure.pointsLocked = false;
        measure.editButton.hide();
        measure.redrawPoints();
    }
}
