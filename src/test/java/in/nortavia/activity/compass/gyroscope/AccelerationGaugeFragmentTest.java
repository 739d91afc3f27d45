/*
 * Checks the acceleration gauge on the compass screen, drawn from the accelerometer. setUp builds
 * CompassHome with both sensors and the permissions, so the gauge is laid out, and keeps a
 * reference to it. The tests send accelerometer readings directly and move the main looper forward
 * so the gauge's loop redraws. The dot position is read from dotX and dotY: it starts at 0.5 and
 * moves by scaleX and scaleY times the processed value. The tests cover averaging, the painted
 * ring and the clamp at one g.
 */
package in.nortavia.activity.compass.gyroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import in.nortavia.activity.compass.CompassHome;
import in.nortavia.activity.compass.gyroscope.gauge.GaugeAcceleration;
import in.nortavia.areacalculator.R;

/** The acceleration gauge on the compass screen shows the filtered accelerometer values. */
@RunWith(RobolectricTestRunner.class)
public class AccelerationGaugeFragmentTest {

    Application app = RuntimeEnvironment.getApplication();
    SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Looked up again in each setUp from the newly built activity.
     */
    GaugeAcceleration gauge;

    @Before
    public void setUp() {
        shadowOf(sensors).addSensor(accelerometer);
        // Without a magnetometer CompassHome shows its closing dialog instead, as CompassHomeTest
        // checks.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        CompassHome home = Robolectric.buildActivity(CompassHome.class,
                new Intent(app, CompassHome.class).putExtra("enable_compassmap_places", true)).setup().get();
        gauge = home.findViewById(R.id.gauge_acceleration);
    }

    void read(float x, float y) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 9.81f}).build());
    }

    /** Lets the gauge's 20 ms loop draw the latest value. */
    void frame() {
        // 50 ms covers two full 20 ms ticks, so at least one draw runs after the latest reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void dotShowsTheAverageOfTheLatestReadings() {
        frame();
        assertEquals(0.5f, gauge.dotX, 1e-6f);
        assertEquals(0.5f, gauge.dotY, 1e-6f);
        // The moving average starts from the second reading; readings in quick succession are averaged.
        read(9f, 9f);
        read(2f, -1f);
        read(4f, -3f);
        frame();
        // The first reading (9, 9) is left out; (2, −1) and (4, −3) average to (3, −2). x is then
        // negated, giving 0.5 + scaleX·−3, while y is used as is, giving 0.5 + scaleY·−2.
        assertEquals(0.5f + gauge.scaleX * -3f, gauge.dotX, 1e-6f);
        assertEquals(0.5f + gauge.scaleY * -2f, gauge.dotY, 1e-6f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGaugeFaceHasItsRing() {
        int size = gauge.getWidth();
        // A positive width shows setup laid the gauge out, so its buffer has been painted.
        assertTrue(size > 0);
        // a point between the outer edge and the cleared middle
        assertEquals(Color.GRAY, gauge.buffer.getPixel(size * 18 / 100, size / 2));
    }

    @Test
    public void dotStopsAtOneG() {
        read(30f, -30f);
        frame();
        // 30 and −30 are clamped to ±GRAVITY_EARTH, so x, once negated, gives 0.5 − scaleX·g, and
        // y gives 0.5 + scaleY·(−g).
        assertEquals(0.5f - gauge.scaleX * SensorManager.GRAVITY_EARTH, gauge.dotX, 1e-6f);
        assertEquals(0.5f - gauge.scaleY * SensorManager.GRAVITY_EARTH, gauge.dotY, 1e-6f);
    }
}
