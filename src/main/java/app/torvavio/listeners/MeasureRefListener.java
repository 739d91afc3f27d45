package app.torvavio.listeners;

import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Map listener that keeps a reference to the measuring screen and adds no
 * behaviour of its own.
 */
public class MeasureRefListener implements c.e.a.d.j.b_2.d_2 {

    /**
     * Only stores the screen; nothing in this class reads it.
     */
    public final FieldAreaMeasure measure;

    public MeasureRefListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }
}
