/*
 * Turns accelerometer events into a four-value stream. SensorListener copies x, y and z into
 * outputValues, sets a running sample rate at index 3 and pushes the array to subject. The caller
 * registers the listener with sensorManager and resets startTime and sampleCount before each run.
 */
package app.survey.sensor.gauge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.reactivex.subjects.PublishSubject;

/**
 * Continuously reads accelerometer data and publishes it together with the measured sample rate.
 */
public class SensorReader {
    
    public PublishSubject<float[]> subject;
    
    public SensorManager sensorManager;
    
    /**
     * Zero means no event has arrived yet, and the first event stores System.nanoTime() here.
     */
    public long startTime = 0L;
    
    public int sensorDelay;
    
    public int sampleCount = 0;
    
    public float[] rawValues = new float[3];
    
    /**
     * The same array is reused for every emission, so a subscriber that keeps it sees it
     * overwritten by the next event.
     */
    public float[] outputValues = new float[4];
    
    public SensorListener listener;
    
    public SensorReader(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = new SensorListener();
        this.subject = PublishSubject.create();
        this.sensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
    }
    
    public class SensorListener implements SensorEventListener {
    
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events from other sensor types are dropped before any state changes.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, rawValues, 0, rawValues.length);
                System.arraycopy(rawValues, 0, outputValues, 0, rawValues.length);
            } else return;
        
            if (startTime == 0) {
                startTime = System.nanoTime();
            }
        
            long timestamp = System.nanoTime();
        
            // Divides the events counted before this one by the seconds since the first; for
            // example, the 51st event 1 s after the first gives 50 / 1 = 50 Hz.
            float sampleRate = sampleCount++ / ((timestamp - startTime) / 1E9f);
            outputValues[3] = sampleRate;
        
            //notify subject
            subject.onNext(outputValues);
        
        }
    
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
        }
    }
    
}
