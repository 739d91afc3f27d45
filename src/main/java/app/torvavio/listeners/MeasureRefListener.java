package app.torvavio.listeners;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Camera-move listener of the measuring screen: keeps the drag handle over
 * the selected marker while the map moves.
 */
public class MeasureRefListener implements c.e.a.d.j.b_2.d_2 {

    public final FieldAreaMeasure measure;

    public MeasureRefListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void a() {
        if (measure.selectedMarker != null) {
            measure.updateMidpoints(measure.selectedMarker);
        }
    }
}
