/*
 * Sends a click on the back control straight to the FieldAreaMeasure screen's onBackPressed.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Back button.
 */
public class BackClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public BackClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        measure.onBackPressed();
    }
}
