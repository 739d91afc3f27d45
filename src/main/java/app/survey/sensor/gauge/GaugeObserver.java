package app.survey.sensor.gauge;

import b.p.q;

import in.nortavia.activity.compass.gyroscope.AccelerationGaugeFragment;

/**
 * Stores the emitted array reference itself, not a copy, on the fragment.
 */
public class GaugeObserver implements q<float[]> {
    
    public final AccelerationGaugeFragment fragment;
    
    public GaugeObserver(AccelerationGaugeFragment accelerationGaugeFragment) {
        this.fragment = accelerationGaugeFragment;
    }
    
    @Override
    public void a(float[] accelerationValues) {
        this.fragment.accelerationValues = accelerationValues;
    }
    
}
