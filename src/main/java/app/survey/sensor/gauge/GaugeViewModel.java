/*
 * Owns one SensorLiveData built from the application context, so the sensor stream outlives
 * configuration changes of the screens observing it.
 */
package app.survey.sensor.gauge;

import android.app.Application;

public class GaugeViewModel extends androidx.lifecycle.AndroidViewModel {
    
    public SensorLiveData sensorData;
    
    public GaugeViewModel(final Application application) {
        super(application);
        
        //creating the sensor data
        this.sensorData = new SensorLiveData(application);
    }
    
}
