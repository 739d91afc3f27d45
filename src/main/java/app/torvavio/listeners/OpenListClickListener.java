/*
 * Click handler with the same shape as NewMeasureClickListener on a FieldAreaMeasure: with
 * unsavedChanges set it goes through confirmSave, otherwise it passes the measure itself to the
 * static navigateToSavedList.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * List button: with unsaved changes asks to save first (5), otherwise opens
 * the saved list.
 */
public class OpenListClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public OpenListClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        if (measure.unsavedChanges) {
            // Passes 5 where the new button passes 3, so confirmSave can tell the two callers
            // apart.
            measure.confirmSave(5);
        } else {
            FieldAreaMeasure.navigateToSavedList(measure);
        }
    }
}
