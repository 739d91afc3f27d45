/*
 * Tests ReportByMap, where a report is bought for a point chosen on the map, against the test
 * server started before each test. One test grants the location permission and feeds a GPS fix,
 * waits for the camera to follow it, switches the map layer, and checks that set-location starts
 * ConfirmOrderActivity with the map centre. The same test then types coordinates where no survey
 * is known and expects a toast and no order. Another drives the village picker dialog through its
 * spinners and checks that the map moves to the chosen village.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ads.MapFragmentTest;
import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;
import in.nortavia.model.SurveyModel;
import support.Steps;

/** Buying a report by a point on the map and the village picker it uses. */
@RunWith(RobolectricTestRunner.class)
public class ReportByMapTest {

    @Before
    public void setUp() {
        Steps.server();
    }

    static LatLng centre(ReportByMap map) {
        // Reads the camera target of the activity's map, so it may only be called after googleMap
        // is non-null.
        return map.googleMap.getCameraPosition().target;
    }

    static void assertAt(double lat, double lon, LatLng at) {
        // Both coordinates are compared within 1e-6 degrees, which absorbs floating-point rounding
        // in the camera position.
        assertEquals(lat, at.latitude, 1e-6);
        assertEquals(lon, at.longitude, 1e-6);
    }

    @Test
    public void setLocationOrdersTheSurveyAtTheMapCentre() throws Exception {
        Steps.loggedIn("u-j14", "Sunil", "Individual", "9000000014");
        // The permission is granted before the activity is built, so the map can follow the
        // simulated location fix.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ReportByMap map = Robolectric.buildActivity(ReportByMap.class).setup().get();
        Steps.waitUntil(() -> map.googleMap != null);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5815);
        here.setLongitude(73.9815);
        here.setTime(System.currentTimeMillis());
        // The fix at 18.5815, 73.9815 arrives asynchronously; the test waits until the camera's
        // latitude matches it.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Steps.waitUntil(() -> Math.abs(centre(map).latitude - 18.5815) < 1e-6);

        // layers: satellite
        map.findViewById(R.id.actionLayer).performClick();
        PopupMenu layers = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(layers).getOnMenuItemClickListener().onMenuItemClick(layers.getMenu().findItem(R.id.satellite));
        // Choosing satellite in the layer popup sets map type 2, the satellite type of Google
        // Maps.
        assertEquals(2, map.googleMap.delegate.mapType);

        // The button orders the survey under the map's centre, and says so.
        assertEquals("Buy the report for this place", ((TextView) map.findViewById(R.id.btnSetLocation)).getText().toString());
        map.findViewById(R.id.btnSetLocation).performClick();
        // The order screen is started only after an asynchronous survey lookup at the centre,
        // hence the wait.
        Steps.waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent order = shadowOf(map).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // FROM_LAT_LON marks an order made from a map point, and the survey passed with it carries
        // that point.
        assertTrue(order.getBooleanExtra("FROM_LAT_LON", false));
        SurveyModel point = (SurveyModel) order.getSerializableExtra("survey_model");
        assertEquals(18.5815, point.surveyLat, 1e-6);
        assertEquals(73.9815, point.surveyLon, 1e-6);

        // typed lat/lon: a point where no survey number is known is not ordered
        map.findViewById(R.id.btnLatLon).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        ((TextView) typed.findViewById(R.id.txtLat)).setText("19.5");
        ((TextView) typed.findViewById(R.id.txtLong)).setText("75.25");
        // OK moves the camera to the typed 19.5, 75.25, so set-location then looks up that point.
        typed.findViewById(R.id.btnOK).performClick();
        assertAt(19.5, 75.25, centre(map));
        map.findViewById(R.id.btnSetLocation).performClick();
        Steps.waitUntil(() -> "No survey number is known at this point".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only the toast follows for that point; no order screen is started.
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void villagePickerMovesTheMapToTheVillage() throws Exception {
        Steps.loggedIn("u-j15", "Tara", "Individual", "9000000015");
        ReportByMap map = Robolectric.buildActivity(ReportByMap.class).setup().get();
        Steps.waitUntil(() -> map.googleMap != null);
        map.findViewById(R.id.btnSelectVillage).performClick();
        // The picker dialog is kept in selectionDialog, and its spinners belong to the
        // SurveySelectionFragment inside it.
        Dialog dialog = map.selectionDialog;
        assertTrue(dialog.isShowing());
        SurveySelectionFragment picker = (SurveySelectionFragment) map.getSupportFragmentManager().findFragmentById(R.id.surveyFragment);
        dialog.findViewById(R.id.btnSelect).performClick();
        // Selecting with nothing chosen is refused with a pleaseSelect plus state toast, and the
        // dialog stays open.
        assertEquals(map.getString(R.string.pleaseSelect) + " " + map.getString(R.string.state), ShadowToast.getTextOfLatestToast());
        MapFragmentTest.pick(picker.stateSpinner, "Maharashtra");
        MapFragmentTest.pick(picker.districtSpinner, "Pune");
        MapFragmentTest.pick(picker.talukaSpinner, "Haveli");
        MapFragmentTest.pick(picker.villageSpinner, "Lohegaon");
        dialog.findViewById(R.id.btnSelect).performClick();
        assertTrue(!dialog.isShowing());
        // After all four levels are picked, select closes the dialog and centres the map on
        // Lohegaon at 18.600, 73.920.
        assertAt(18.600, 73.920, centre(map));
    }
}
