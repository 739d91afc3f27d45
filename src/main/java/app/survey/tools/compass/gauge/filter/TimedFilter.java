/*
 * Abstract GaugeFilter holding alpha, a sample count and two timestamps; subclasses implement
 * filter(values) and update the fields, and reset() zeroes the count and timestamps while keeping
 * alpha.
 */
package app.survey.tools.compass.gauge.filter;

import app.survey.sensor.gauge.GaugeFilter;

/**
 * Base class for filters that keep timing information and a sample count to size
 * their response at runtime.
 */
public abstract class TimedFilter extends GaugeFilter {
    
    /**
     * Mutable and static: a change affects every filter constructed afterwards.
     */
    public static float DEFAULT_SMOOTHING = 0.18f;
    
    public float alpha;
    public int sampleCount;
    /**
     * 0 means no sample yet; subclasses set it on the first filter call.
     */
    public long startNanos;
    public long lastNanos;
    
    
    public TimedFilter(float alpha) {
        super();
        this.alpha = alpha;
        
        // reset is overridable and runs from this constructor, so a subclass override runs before
        // that subclass's own field initializers.
        reset();
    }
    
    public void reset() {
        this.startNanos = 0;
        this.lastNanos = 0;
        this.sampleCount = 0;
    }

    public abstract float[] filter(float[] values);
}
