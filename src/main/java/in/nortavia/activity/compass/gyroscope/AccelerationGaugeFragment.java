/*
 * Shows device acceleration as a moving dot on a GaugeAcceleration view. onResume registers a
 * GaugeObserver built on this fragment with the activity-scoped GaugeViewModel's sensorData. It
 * then starts a handler loop that reads x and y from accelerationValues every 20 ms, moves the dot
 * and redraws, and onPause stops that loop. The handler and runnable are created in
 * onActivityCreated, which runs before onResume, and onCreateView finds the gauge.
 */
package in.nortavia.activity.compass.gyroscope;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.survey.sensor.gauge.GaugeObserver;
import app.survey.sensor.gauge.GaugeViewModel;

import in.nortavia.activity.compass.gyroscope.gauge.GaugeAcceleration;
import in.nortavia.areacalculator.R;

public class AccelerationGaugeFragment extends Fragment {
    public float[] accelerationValues;
    public Handler handler;
    public GaugeAcceleration gauge;
    public Runnable updateRunnable;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                // accelerationValues begins as four zeros, so the dot rests at the centre until
                // those values change.
                float x = accelerationValues[0];
                float y = accelerationValues[1];
                float limit = SensorManager.GRAVITY_EARTH;

                // Clamp acceleration to the [ -g, +g ] range
                x = x > limit ? limit : x;
                x = x < -limit ? -limit : x;
                y = y > limit ? limit : y;
                y = y < -limit ? -limit : y;

                // Move the dot away from the gauge center
                gauge.dotX = gauge.outerRect.centerX() + gauge.scaleX * -x;
                gauge.dotY = gauge.outerRect.centerY() + gauge.scaleY * y;
                gauge.invalidate();
                // Re-posting itself keeps the loop running until onPause removes it.
                handler.postDelayed(this, 20);
            }
        };

        accelerationValues = new float[4];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_acceleration_gauge, container, false);
        gauge = v.findViewById(R.id.gauge_acceleration);
        return v;
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(updateRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        GaugeViewModel model = ViewModelProviders.of(getActivity()).get(GaugeViewModel.class);

        // Replace any observer this fragment registered before
        model.sensorData.removeObservers(this);
        model.sensorData.observe(this, new GaugeObserver(this));
        handler.post(updateRunnable);
    }
}
