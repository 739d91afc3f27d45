package app.compass;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import in.nortavia.areacalculator.R;

/**
 * This is basically a compass, to read from the built in sensors
 * Handle accuracy change
 */
public class CompassSensorListener implements SensorEventListener {

    /* Records the accelerometer data */
    public float[]           gravity;
    /* Records the magnetometer data */
    public float[]           geomagnetic;
    /* Sensor variables */
    public SensorManager     sensorManager;
    public Sensor            accelerometer;
    public Sensor            magnetometer;
    /* Observer that will update any listeners to compass update changes. */
    public  CompassUpdateNotifier notifier;

    /**
     * Degrees added to the computed azimuth before wrapping; zero leaves the magnetometer heading
     * unchanged.
     */
    public  float declination;

    public  CompassSensorListener(Context context) {
        // Both vectors start at zero, for which getRotationMatrix returns false, so no heading
        // appears until the filters have built up readings.
        this.gravity = new float[3];
        this.geomagnetic = new float[3];

        /* Initialize the sensor manager. */
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Without a sensor service both sensors stay null; getDefaultSensor also returns null when
        // the device lacks that sensor.
        if (sensorManager != null) {
            /* Get the sensor objects. */
            this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            this.magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    /**
     * Only magnetometer accuracy is shown. The notifier must be a CompassRotationAnimator, since
     * the cast below throws for any other type.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        /* Only report the accuracy when there is a notifier. */
        if (notifier != null) {

            /* Check if the sensor that changed it's accuracy was a magnetic field sensor. */
            if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

                /* Get the text view that holds the accuracy level. */

                TextView accuracyText = ((CompassRotationAnimator) notifier).home
                                                             .findViewById(R.id.txt_accuracy_level);

                /* Compare the accuracy to the sensor variables to find out what the new one is. */
                if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                    // High and medium show green, low and unreliable red; any other value leaves
                    // the label unchanged.
                    accuracyText.setText("HIGH");
                    accuracyText.setTextColor(Color.GREEN);
                } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                    accuracyText.setText("MEDIUM");
                    accuracyText.setTextColor(Color.GREEN);
                } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                    accuracyText.setText("LOW");
                    accuracyText.setTextColor(Color.RED);
                } else if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                    accuracyText.setText("VERY LOW");
                    accuracyText.setTextColor(Color.RED);
                }
            }
        }
    }

    /**
     * Each event updates only its own sensor's vector, then the heading is recomputed from both.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        /*
         * The weight to apply to the old reading in the low-pass filter.
         */
        final float alpha = 0.97f;
        // With alpha 0.97 a new reading weighs 3 percent: a jump from 0 to 10 reads 0.3 after one
        // event and about 2.6 after ten.
        final float gFilter = 1 - alpha;

        // Filter updates and the heading step run as one unit against other code locking this
        // listener.
        synchronized (this) {

            /* Get the x,y,z values from the accelerometer. */
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                this.gravity[0] = alpha * this.gravity[0] + gFilter * event.values[0];
                this.gravity[1] = alpha * this.gravity[1] + gFilter * event.values[1];
                this.gravity[2] = alpha * this.gravity[2] + gFilter * event.values[2];

            }

            /* Get the x,y,z values from the magnetometer. */
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

                this.geomagnetic[0] = alpha * this.geomagnetic[0] + gFilter * event.values[0];
                this.geomagnetic[1] = alpha * this.geomagnetic[1] + gFilter * event.values[1];
                this.geomagnetic[2] = alpha * this.geomagnetic[2] + gFilter * event.values[2];


            }

            /*
             * Create empty rotation and inclination matrices. (Required by the following method)
             */
            float[] rotationMatrix = new float[9];
            float[] inclinationMatrix = new float[9];

            /*
             * Compute the rotation matrices: simply put, this translates our world vectors (from accelerometer and compass), into
             * device relative position vectors
             */
            boolean gotRotation = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, this.gravity, this.geomagnetic);
            // When false, no rotation is requested and the needles keep their last angle.
            if (gotRotation) {
                /*
                 * getOrientation() returns three float values in this order: [0] = Azimuth [1] = Pitch [2] = Roll
                 */
                float[] values = new float[3];
                SensorManager.getOrientation(rotationMatrix, values);

                /* Converting the azimuth from radians to degrees. */
                float azimuth = (float) Math.toDegrees(values[0]);

                // toDegrees yields -180 to 180; adding 360 before % 360 keeps the result in 0 to
                // 360, so -30 with declination 2 gives 332.
                azimuth += declination;
                azimuth = (azimuth + 360) % 360;
                /* Update the compass direction. */
                if (this.notifier != null) {
                    ((CompassRotationAnimator) this.notifier).rotateNeedles(azimuth);
                }

            }
        }

    }

    // Callback that will fire updates to the compass listener.
    public interface CompassUpdateNotifier {
    }
}
