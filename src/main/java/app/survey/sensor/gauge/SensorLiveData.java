package app.survey.sensor.gauge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.lifecycle.LiveData;

import app.survey.tools.compass.gauge.filter.TimedFilter;
import app.survey.tools.compass.gauge.filter.MovingAverageFilter;

import c.e.c.t.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.subjects.Subject;

/**
 * onActive() subscribes to the reader's subject and registers the accelerometer; onInactive()
 * disposes that subscription and unregisters the listener.
 */
public class SensorLiveData extends LiveData<float[]> {
    
    //an optional filter that this instance can apply to its sensor data
    public TimedFilter filter;
    
    //a SensorReader instance to continuously get new data
    public SensorReader sensorReader;
    
    //used to dispose gracefully of the observable when this LiveData is no longer active
    public CompositeDisposable disposable;
    
    public SensorLiveData(Context context) {
        super();
        this.sensorReader = new SensorReader(context);
        
    }
    
    @Override
    public void onActive() {
        this.sensorReader.sensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
        // A fresh filter on every call, so no window or timing carries over from an earlier
        // activation; alpha 0.1 replaces the 0.18 default.
        this.filter = new MovingAverageFilter();
        filter.alpha = 0.1f;
        
        // A new container on each call; onInactive() disposes the one created by the most recent
        // onActive().
        this.disposable = new CompositeDisposable();
        
        Subject observable = this.sensorReader.subject;
        Observer<float[]> observer = new Observer<float[]>() {
        
            @Override
            public void onSubscribe(Disposable upstream) {
            
                // Collecting the upstream handle is what lets onInactive() end the subscription.
                SensorLiveData.this.disposable.add(upstream);
            
            }
        
            @Override
            public void onNext(float[] sensorValues) {
            
                if (filter != null) {
                    //filtering is enabled, update the output with the filter values
                    SensorLiveData.this.postValue(filter.filter(sensorValues));
                }
                else {
                    //filtering is not enabled
                    SensorLiveData.this.postValue(sensorValues);
                }
            
            }
        
            @Override
            public void onError(Throwable e) {
                //nothing to do
            }
        
            @Override
            public void onComplete() {
                //nothing to do
            }
        };
        
        // subscribe, reporting unexpected failures as a NullPointerException
        ObjectHelper.requireNonNull(observer, "observer is null");
        try {
            ObjectHelper.requireNonNull(observer, "Plugin returned null Observer");
            observable.subscribe(observer);
        } catch (NullPointerException e) {
            // A NullPointerException is rethrown unchanged; any other failure is wrapped as the
            // cause of a new one.
            throw e;
        } catch (Throwable e) {
            AppUtils.throwIfFatal(e);
            AppUtils.reportUndeliverable(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        
        // start listening to the accelerometer
        SensorReader reader = this.sensorReader;
        // Timing is reset before registering, so the rate reflects only this activation.
        reader.startTime = 0L;
        reader.sampleCount = 0;
        SensorManager sensorManager = reader.sensorManager;
        // The subscription is already in place before the listener can emit its first value.
        sensorManager.registerListener(reader.listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), reader.sensorDelay);
        
    }
    
    @Override
    public void onInactive() {
        
        // Assumes onActive() ran first; if it did not, disposable is still null here.
        disposable.dispose();
        this.sensorReader.sensorManager.unregisterListener(this.sensorReader.listener);
    }
}
