/*
 * Click handler that writes FieldAreaMeasure's public state directly, its pointsLocked flag and
 * its editButton, so editButton must already exist on the measure before the first click arrives.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Edit button: clears pointsLocked, hides the edit button and redraws the points.
 */
public class EditPointsClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public EditPointsClickListener(FieldAreaMeasure measure) {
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
