package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * "View" mode button: opens the save dialog with mode 4.
 */
public class ViewModeClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public ViewModeClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // Unlike the list and mode buttons, this does not check unsavedChanges first.
        measure.showSaveDialog(4);
    }
}
