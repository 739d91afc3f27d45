/*
 * Click handler that forwards every tap to showSaveDialog of the FieldAreaMeasure captured at
 * construction, always with the action code 4.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Save button: opens the save dialog with action 4 (save only).
 */
public class SaveClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public SaveClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // Unlike the list and new buttons, this does not check unsavedChanges first.
        measure.showSaveDialog(4);
    }
}
