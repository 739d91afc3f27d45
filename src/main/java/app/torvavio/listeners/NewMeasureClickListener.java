/*
 * Click handler that branches on the FieldAreaMeasure's unsavedChanges flag: either the save
 * prompt through confirmSave or showStartDialog(false) runs, never both.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * New button: with unsaved changes asks to save first (3), otherwise shows
 * the start dialog of a new measure.
 */
public class NewMeasureClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public NewMeasureClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // The flag is read on each click, so changes made after the listener was attached still
        // count.
        if (measure.unsavedChanges) {
            // The code 3 tells this caller apart from the list button, which passes 5.
            measure.confirmSave(3);
        } else {
            // Shown only when nothing is unsaved.
            measure.showStartDialog(false);
        }
    }
}
