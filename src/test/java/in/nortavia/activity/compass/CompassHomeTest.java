/*
 * Runs CompassHome with Robolectric's sensor, camera, location and connectivity shadows. setUp
 * registers an accelerometer and a magnetometer and grants the permissions. start builds the
 * activity with the extra MainActivity passes and runs the main looper. feed sends reading pairs
 * to every sensor listener, and endAngle reads the rotation an animation ends at, so heading
 * checks compare that angle in degrees. The tests cover the camera preview across pause and
 * resume, picture size, the low-pass filter, accuracy labels, map mode with location and search,
 * and the dialogs for a missing sensor or a denied permission.
 */
package in.nortavia.activity.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.compass.CameraPreview;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.RecentLocationActivity;

/** The compass in camera and map mode. */
@RunWith(RobolectricTestRunner.class)
public class CompassHomeTest {

    /**
     * Used as the accelerometer's z reading, so the device reads as lying flat, face up.
     */
    static final float G = 9.81f;
    /** Device flat, magnetic north along its +y axis: the top points north (azimuth 0). */
    static final float[] NORTH = {0f, 20f, -40f};
    /** Device flat, magnetic north along its -x axis: the top points east (azimuth 90). */
    static final float[] EAST = {-20f, 0f, -40f};

    /**
     * JUnit makes a new instance per test, so each test gets fresh sensors and shadow state.
     */
    Application app = RuntimeEnvironment.getApplication();
    SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    @Before
    public void setUp() {
        // The sensors must be registered before start so the activity finds them; the
        // no-magnetometer test removes one before starting.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Kept so a test can pause and resume the same activity.
     */
    ActivityController<CompassHome> controller;

    /** As MainActivity.openCompassUI starts it. */
    CompassHome start() {
        Intent intent = new Intent(app, CompassHome.class).putExtra("enable_compassmap_places", true);
        controller = Robolectric.buildActivity(CompassHome.class, intent).setup();
        // Runs what setup posted to the main looper before the test inspects the screen.
        idle(0);
        return controller.get();
    }

    static void assertPreviewing(CompassHome home) {
        FrameLayout frame = home.findViewById(R.id.camera_preview);
        assertEquals(1, frame.getChildCount());
        // The same Camera object shows the preview holds the activity's current camera, not one
        // from before a resume.
        assertSame(home.camera, ((CameraPreview) frame.getChildAt(0)).camera);
        // Set last in openCamera, after the picture size was chosen.
        assertEquals(90, shadowOf(home.camera).getDisplayOrientation());
    }

    static void idle(long millis) {
        // idleFor moves the clock forward and runs tasks now due; the second idle runs anything
        // those tasks posted for the present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sensors report the same accelerometer and magnetometer readings n times. */
    void feed(int n, float[] field) {
        // Each pass sends an accelerometer reading and then a magnetometer reading, so the
        // activity gets a fresh pair every time.
        for (int i = 0; i < n; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, G}).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, field).build());
        }
    }

    /** The angle in degrees at which the view's current animation leaves it. */
    static float endAngle(View view) {
        Animation animation = view.getAnimation();
        // The 100 by 100 sizes only resolve any relative pivot; they do not change the rotation
        // angle.
        animation.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        animation.setStartTime(0);
        // Times past the end are clamped, so sampling at 1000 ms after a start of 0 reads the
        // final frame of any animation up to a second long.
        animation.getTransformation(1000, t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        // A rotation by θ gives scaleX = cos θ and skewY = sin θ, so atan2 returns θ in -180..180;
        // skewY 1 with scaleX 0 gives 90.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void cameraModeTurnsTheDialToTheHeading() {
        CompassHome home = start();
        assertPreviewing(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.camera_preview).getVisibility());
        // On the square dial the four lines lie at 45, 90, 135 and 180 degrees.
        assertEquals(45f, home.diagonalLine1.getRotation(), 0.01f);
        assertEquals(90f, home.diagonalLine2.getRotation(), 0.01f);
        assertEquals(135f, home.diagonalLine3.getRotation(), 0.01f);
        assertEquals(180f, home.diagonalLine4.getRotation(), 0.01f);
        // The dial's labels come from the language file.
        assertTrue(String.valueOf(home.findViewById(R.id.blank_compass_image).getTag()).startsWith("English,en,N,E,S,W,"));

        // From zero, identical readings only scale the filtered vectors and keep their direction,
        // so the heading matches the input exactly; 20 pairs get past the weak first reading.
        feed(20, EAST);
        // The dial and the lines turn against the heading: 90 degrees east.
        assertEquals(-90f, endAngle(home.mainLayout), 0.5f);
        assertEquals(-90f, endAngle(home.diagonalLine4), 0.5f);

        // The note: a warning about magnetic surroundings.
        home.showInfoDialog(null);
        // android.R.id.message is the AlertDialog's message view.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .contains("magnetic field"));

        // Leaving the screen frees the camera; coming back opens it again.
        Camera first = home.camera;
        // Pausing must release the camera and clear the field; resume then has to open a new one.
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        assertNull(home.camera);
        controller.resume();
        // assertPreviewing requires exactly one child, so on resume the new preview replaced the
        // old one rather than being added next to it.
        assertPreviewing(home);
    }

    @Test
    public void pictureSizeMatchesTheScreen() {
        Camera camera = Camera.open();
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(1920, 1080), camera.new Size(1280, 720),
                camera.new Size(640, 480));
        // Of the sizes with the screen's aspect, the one nearest the screen height.
        assertEquals(1920, CompassHome.chooseOptimalSize(sizes, 1080, 1920).width);
        assertEquals(640, CompassHome.chooseOptimalSize(sizes, 1080, 1440).width);
        // None with that aspect: the nearest height.
        assertEquals(1920, CompassHome.chooseOptimalSize(sizes, 1000, 1000).width);
    }

    @Test
    public void lowPassFilterWeighsANewReadingThreePercent() {
        CompassHome home = start();
        // One reading pair is too weak after filtering for a heading: the dial has not turned.
        feed(1, NORTH);
        // No animation was ever set, so getAnimation is null rather than one ending at 0.
        assertNull(home.mainLayout.getAnimation());
        feed(19, NORTH);
        assertEquals(0f, endAngle(home.mainLayout), 0.5f);
        // After 20 north readings one east reading turns the dial only about 4 degrees.
        feed(1, EAST);
        // After 20 north readings the field is 20·(1−0.97^20) ≈ 9.12 along y; one east reading
        // makes it (0.03·−20, 0.97·9.12) = (−0.6, 8.85), and atan(0.6/8.85) ≈ 3.9 degrees.
        assertEquals(-3.9f, endAngle(home.mainLayout), 0.3f);
    }

    @Test
    public void accuracyLabelFollowsTheMagnetometer() {
        CompassHome home = start();
        TextView label = home.findViewById(R.id.txt_accuracy_level);
        int[] levels = {SensorManager.SENSOR_STATUS_ACCURACY_HIGH, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM,
                SensorManager.SENSOR_STATUS_ACCURACY_LOW, SensorManager.SENSOR_STATUS_UNRELIABLE};
        String[] texts = {"HIGH", "MEDIUM", "LOW", "VERY LOW"};
        // HIGH and MEDIUM show green, LOW and UNRELIABLE red, and UNRELIABLE is shown as "VERY
        // LOW".
        int[] colors = {Color.GREEN, Color.GREEN, Color.RED, Color.RED};
        for (int i = 0; i < levels.length; i++) {
            accuracy(magnetometer, levels[i]);
            assertEquals(texts[i], label.getText().toString());
            assertEquals(colors[i], label.getCurrentTextColor());
        }
        // The accelerometer's accuracy is not shown.
        accuracy(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // The label keeps the last magnetometer value, here UNRELIABLE.
        assertEquals("VERY LOW", label.getText().toString());
    }

    void accuracy(Sensor sensor, int level) {
        // Calls every registered listener directly, so the activity sees the change as if the
        // system reported it.
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            listener.onAccuracyChanged(sensor, level);
        }
    }

    @Test
    public void mapModeShowsTheMapAtTheLocationThenTheSearchedPlace() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.58);
        here.setLongitude(73.98);
        here.setTime(System.currentTimeMillis());
        // The location must be known before start so the map can be centred on it when map mode
        // opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        CompassHome home = start();

        click(home, R.id.map_mode_rl);
        // Moves the main looper two seconds ahead, so anything the mode switch posts with a delay
        // up to that runs before the map is checked.
        idle(2000);
        View map = home.mapFragment.getView();
        assertTrue(map.isShown());
        assertTrue(map.getWidth() > 0 && map.getHeight() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.camera_preview).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_bar).getVisibility());
        LatLng target = home.googleMap.getCameraPosition().target;
        assertEquals(18.58, target.latitude, 1e-6);
        assertEquals(73.98, target.longitude, 1e-6);
        // In map mode the readings no longer turn the dial: it stays at north.
        feed(20, EAST);
        assertEquals(0f, endAngle(home.mainLayout), 0.5f);

        // The search bar opens the place list; the place picked there centres the map.
        click(home, R.id.search_bar);
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecentLocationActivity.class.getName(), search.intent.getComponent().getClassName());
        // The result below goes to the activity under request code 123; receiveResult reads that
        // code from the intent it was started with.
        assertEquals(123, search.requestCode);
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("address", "Mumbai").putExtra("lat", 19.076).putExtra("lng", 72.8777));
        target = home.googleMap.getCameraPosition().target;
        assertEquals(19.076, target.latitude, 1e-6);
        assertEquals(72.8777, target.longitude, 1e-6);

        // Back to camera mode: the readings turn the dial again.
        click(home, R.id.cam_ll);
        // Switching back hides the map; the following readings turn the dial again, to −90 for
        // east.
        assertFalse(map.isShown());
        feed(20, EAST);
        assertEquals(-90f, endAngle(home.mainLayout), 0.5f);
    }

    @Test
    public void mapModeNeedsANetwork() {
        CompassHome home = start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home, R.id.map_mode_rl);
        // Offline, the click changes nothing: the mode stays "camera" and the map stays hidden.
        assertEquals("camera", home.mode);
        assertEquals(View.GONE, home.mapFragment.getView().getVisibility());
    }

    @Test
    public void noMagnetometerShowsTheClosingDialog() {
        shadowOf(sensors).removeSensor(magnetometer);
        CompassHome home = start();
        // Without a magnetometer the dial's lines are hidden and the activity shows a dialog
        // instead.
        assertEquals(View.GONE, home.diagonalLine1.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.sensor_not_available_info),
                shadowOf(dialog).getMessage().toString());
        // The dialog's positive button closes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void deniedCameraPermissionShowsTheExitDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CompassHome home = start();
        // The denied camera permission is requested at start, and the camera stays null until it
        // is granted.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(home.camera);
        // −1 equals PackageManager.PERMISSION_DENIED; the test calls the handler directly because
        // the request is never answered.
        home.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        View exit = ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn);
        exit.performClick();
        assertTrue(home.isFinishing());
        // The exit button also dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
