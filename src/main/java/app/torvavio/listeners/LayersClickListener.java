package app.torvavio.listeners;

import android.view.View;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Layers button → shows the layers menu anchored at the layers view.
 */
public class LayersClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public LayersClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        // The menu is anchored to lnr_layers, looked up at click time, not to the clicked view v.
        FieldAreaMeasure.showLayersMenu(measure, measure.findViewById(R.id.lnr_layers));
    }
}
