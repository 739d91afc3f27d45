/*
 * Passes each acceleration array emitted by the observed LiveData straight into the fragment's
 * accelerationValues field.
 */
package app.survey.sensor.gauge;

import androidx.lifecycle.Observer;

import in.nortavia.activity.compass.gyroscope.AccelerationGaugeFragment;

public class GaugeObserver implements Observer<float[]> {
    
    public final AccelerationGaugeFragment fragment;
    
    public GaugeObserver(AccelerationGaugeFragment accelerationGaugeFragment) {
        this.fragment = accelerationGaugeFragment;
    }
    
    @Override
    public void onChanged(float[] accelerationValues) {
        // Stores the reference rather than a copy.
        this.fragment.accelerationValues = accelerationValues;
    }
    
}
