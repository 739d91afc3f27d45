package app.survey.tools.compass.gauge.filter;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Filter that averages the most recent values, with a window sized from the measured
 * sample rate and alpha.
 */
public class MovingAverageFilter extends TimedFilter {
    
    public ArrayDeque<float[]> window;
    public float[] filteredValues;
    
    public MovingAverageFilter() {
        super(DEFAULT_SMOOTHING);
        
        window = new ArrayDeque<>();
    }
    
    @Override
    public float[] filter(float[] values) {
        //set start time if unknown
        if (startNanos == 0) {
            startNanos = System.nanoTime();
        }
        
        lastNanos = System.nanoTime();
        // Window size is the measured rate times alpha, rounded up: 50 samples over 1 s with alpha
        // 0.1 gives 5. On the first call the size is 0, so a plain copy is returned.
        int windowSize = (int) Math.ceil((sampleCount++) / ((lastNanos - startNanos) / 1E9f) * alpha);
        
        // A copy is stored because the publisher overwrites the same array on every event.
        window.addLast(Arrays.copyOf(values, values.length));
        while (window.size() > windowSize) {
            window.removeFirst();
        }
        
        if (!window.isEmpty()) {
            //old value exists, perform the average
            float[] first = window.getFirst();
            final int len = first.length;
            filteredValues = new float[len];
            // Every array in the window must be the same length as the first one.
            for (float[] v : window) {
                for (int i = 0; i < v.length; i++) {
                    filteredValues[i] += v[i];
                }
            }
            for (int i = 0; i < len; i++) {
                // Index 3, the sample rate, is averaged along with the axis values.
                filteredValues[i] /= window.size();
            }
        }
        else {
            //no old value to work with, create the value from the received array
            filteredValues = new float[values.length];
            System.arraycopy(values, 0, filteredValues, 0, values.length);
        }
        
        return filteredValues;
    }
    
    @Override
    public void reset() {
        super.reset();
        // This is null when the superclass constructor calls reset, because fields are assigned
        // after super() returns.
        if (this.window != null) {
            this.window.clear();
        }
    }
}
