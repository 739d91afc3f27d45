/*
 * Tests the map measuring screen. start opens FieldAreaMeasure and waits for its map delegate, and
 * choose picks area or length in the opening dialog. tap turns a LatLng into a canvas pixel
 * through the map projection and sends touch events there. Results are read from the area and
 * perimeter texts, the points list, the marker count and Prefs. A square with 1 km sides, computed
 * on the app's Earth radius, gives known expected values. Location fixes are simulated through the
 * shadow LocationManager, which needs the permission granted in setUp. The place search, saved
 * list and reopening are driven by building the started activity from its recorded intent and
 * feeding its result back.
 */
package in.nortavia.measure.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.location.LocationHistory;
import app.location.Prefs;
import app.model.SavedLocation;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import support.Steps;

/** Measuring area and length on the map (with the saved list and the village jump). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1000dp-xxxhdpi")
public class FieldAreaMeasureTest {

    // A square of 1 km sides on the mean Earth sphere (the app's radius), south-west corner at (LAT, LON).
    static final double EARTH = 6371009, LAT = 18.58, LON = 73.98;
    /**
     * 1000 m on a sphere of radius 6371009 m is 1.5696e-4 rad, or about 0.008993 degrees of
     * latitude.
     */
    static final double D_LAT = Math.toDegrees(1000 / EARTH);
    /**
     * A degree of longitude shrinks by the cosine of latitude, and the mid latitude of about
     * 18.5845 degrees gives cos ≈ 0.9478. So D_LON ≈ 0.009488, and the east-west sides are 1 km at
     * the square's middle.
     */
    static final double D_LON = Math.toDegrees(1000 / (EARTH * Math.cos(Math.toRadians(LAT + D_LAT / 2))));
    /**
     * The corners are tapped in the order SW, SE, NE, NW, which puts them at point indices 0 to 3.
     * CENTRE is the place the map is moved to before tapping.
     */
    static final LatLng SW = new LatLng(LAT, LON), SE = new LatLng(LAT, LON + D_LON),
            NE = new LatLng(LAT + D_LAT, LON + D_LON), NW = new LatLng(LAT + D_LAT, LON),
            CENTRE = new LatLng(LAT + D_LAT / 2, LON + D_LON / 2);

    @Before
    public void setUp() {
        // The fine location permission is granted before any screen starts, so the location
        // requests that fix() feeds can be made.
        shadowOf((Application) Steps.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The screen as MainActivity.openMeasureUI starts it, once its map has loaded. */
    static FieldAreaMeasure start() throws Exception {
        FieldAreaMeasure m = Robolectric.buildActivity(FieldAreaMeasure.class, new Intent(Steps.app(), FieldAreaMeasure.class)
                .putExtra("enable_measuremap_places", true)).setup().get();
        // The map is ready asynchronously. Once a marker click listener is set on the delegate,
        // the screen's map setup has run and taps will be handled.
        Steps.waitUntil(() -> m.googleMap != null && m.googleMap.delegate.markerClickListener != null);
        return m;
    }

    /** Picks area (or length) in the dialog the screen opens with. */
    static void choose(int id) throws Exception {
        // The mode dialog appears only after the map is ready, so the test waits for it to be
        // showing before clicking.
        Steps.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** A finger's tap on the map canvas at the pixel of a LatLng. */
    static void tap(FieldAreaMeasure m, LatLng at) throws Exception {
        // Points are whole pixels, so a tapped LatLng lands only near the intended one. This is
        // why the area and position checks use tolerances.
        Point p = pixel(m, at);
        // Child 0 of the fragment's view is the map canvas. A down and an up at the same spot,
        // with no move, is a tap.
        touch(((ViewGroup) m.mapFragment.getView()).getChildAt(0), p.x, p.y, p.x, p.y);
    }

    static Point pixel(FieldAreaMeasure m, LatLng at) throws Exception {
        return ObjectWrapper.unwrap(m.googleMap.delegate.getProjection().toScreenLocation(at));
    }

    /** Down at (x0, y0), a move to (x1, y1), up there. */
    static void touch(View v, float x0, float y0, float x1, float y1) {
        // All three events share the down time t. Their event times, 20 ms and 40 ms later, keep
        // the gesture in order.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A move is sent only when the end point differs. A tap therefore has no move event that
        // could count as a drag.
        if (x1 != x0 || y1 != y0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The number in a shown text such as "Area: 100.012 Hectare". */
    static double number(String shown) {
        // The pattern needs a decimal point, so a shown whole number such as "4" fails the
        // assertTrue, with the text as its message. Only the first number in the text is taken.
        Matcher n = Pattern.compile("-?\\d+\\.\\d+").matcher(shown);
        assertTrue(shown, n.find());
        return Double.parseDouble(n.group());
    }

    static void unit(FieldAreaMeasure m, int item) {
        // Clicking the area text opens the unit PopupMenu. Its listener is then called with the
        // chosen item, just as a user's pick would call it.
        m.findViewById(R.id.txt_area_display).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    static void assertAt(LatLng expected, LatLng at, double tolerance) {
        assertEquals(expected.latitude, at.latitude, tolerance);
        assertEquals(expected.longitude, at.longitude, tolerance);
    }

    static void answer(int button) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        Steps.waitUntil(() -> true);
    }

    /** A new location fix of the device. */
    static void fix(FieldAreaMeasure m, double lat, double lon) throws Exception {
        // The fix carries the current time and comes from the GPS provider. simulateLocation
        // delivers it to the listeners registered with the shadow LocationManager.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) m.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Steps.waitUntil(() -> true);
    }

    static void centredAt(FieldAreaMeasure m, double lat, double lon) throws Exception {
        // The camera may reach its target after a delay, so latitude is polled until it matches.
        // Longitude is checked only after that.
        Steps.waitUntil(() -> Math.abs(m.googleMap.getCameraPosition().target.latitude - lat) < 1e-9);
        assertEquals(lon, m.googleMap.getCameraPosition().target.longitude, 1e-9);
    }

    static int markers(FieldAreaMeasure m) {
        // The count includes every marker on the delegate, both corner markers and midpoint
        // handles.
        return m.googleMap.delegate.markers.size();
    }

    static double area(FieldAreaMeasure m) {
        return number(text(m, R.id.txt_area_display));
    }

    /** The square tapped in, after the place search (a recent place) has brought the map to it. */
    static FieldAreaMeasure square() throws Exception {
        // One recent-place entry is stored under the same key and size that RecentLocationActivity
        // reads. Its search list therefore has exactly one row, at CENTRE.
        new LocationHistory(Steps.app(), "cab_recent_location", 10).addEntry(new JSONObject()
                .put("address", "Wagholi, Pune").put("lat", CENTRE.latitude).put("lng", CENTRE.longitude));
        FieldAreaMeasure m = start();
        choose(R.id.lnr_area1);
        // Clicking the header opens the place search for a result. That started intent is then
        // used to build the search screen itself.
        m.findViewById(R.id.header_tv).performClick();
        ShadowActivity.IntentForResult search = shadowOf(m).getNextStartedActivityForResult();
        RecentLocationActivity places = Robolectric.buildActivity(RecentLocationActivity.class, search.intent).setup().get();
        Steps.waitUntil(() -> places.listView.getChildCount() == 1);
        places.listView.getChildAt(0).performClick();
        // The search screen's result code and intent are handed back, as if it had returned to the
        // measure screen.
        shadowOf(m).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Wagholi, Pune", text(m, R.id.header_tv));
        assertAt(CENTRE, m.googleMap.getCameraPosition().target, 1e-9);
        // At zoom 17, a whole-pixel tap is within about 0.15 m of its LatLng. The tolerances in
        // the tests rest on this.
        assertEquals(17f, m.googleMap.getCameraPosition().zoom, 0f);
        // In area mode, tapping the four corners in order makes a closed polygon with four points.
        for (LatLng corner : new LatLng[]{SW, SE, NE, NW}) {
            tap(m, corner);
        }
        return m;
    }

    @Test
    public void measuresAKnownSquareInTwoUnits() throws Exception {
        FieldAreaMeasure m = square();
        assertEquals(4, m.points.size());
        // 1 km x 1 km = 1,000,000 sq m = 100 hectare = 247.105 acre, perimeter 4 km; a tap lands on a
        // whole pixel (at zoom 17 within 0.15 m), so each side is within 0.3 m of 1 km
        assertEquals(1_000_000, area(m), 600);
        // The default unit is square metres. The perimeter is shown in km, so 4 km reads as about
        // 4.000.
        assertTrue(text(m, R.id.txt_area_display).endsWith(m.getString(R.string.sq_mtr)));
        assertEquals(4.000, number(text(m, R.id.txt_perimeter)), 0.002);
        assertTrue(text(m, R.id.txt_perimeter).endsWith("km"));
        unit(m, R.id.hectare);
        // The hectare tolerance of 0.06 is the 600 sq m allowance divided by 10000. The acre
        // tolerance of 0.15 is about 600 / 4046.86 = 0.148.
        assertEquals(100.0, area(m), 0.06);
        assertTrue(text(m, R.id.txt_area_display).endsWith(m.getString(R.string.hectare)));
        unit(m, R.id.acre);
        assertEquals(247.105, area(m), 0.15);
        assertTrue(text(m, R.id.txt_area_display).endsWith(m.getString(R.string.acre)));
        // The chosen unit is stored in Prefs as "ACRE".
        assertEquals("ACRE", Prefs.getUnit(m));
    }

    @Test
    public void undoDeleteDragAndMidpointsKeepAreaAndMarkersInStep() throws Exception {
        FieldAreaMeasure m = square();
        // The measured area is kept as the reference, because pixel taps make it only close to 1
        // km².
        double full = area(m);
        assertEquals(8, markers(m)); // 4 corners, 4 midpoints
        // Undo removes the last point, NW. This leaves a closed triangle with 3 corners and 3
        // midpoints, and half the area. The last remaining point, index 2, becomes selected.
        m.findViewById(R.id.lnr_undo).performClick();
        assertEquals(3, m.points.size());
        assertEquals(6, markers(m));
        assertEquals(full / 2, area(m), 30); // the triangle SW, SE, NE
        assertEquals(2, m.selectedMarker.getTag());
        // With 2 points there is only 1 midpoint, so there are 3 markers and the area is 0.
        m.findViewById(R.id.lnr_delete).performClick(); // the selected NE
        assertEquals(2, m.points.size());
        assertEquals(3, markers(m));
        assertEquals(0, area(m), 0);
        // Undo restores the deleted NE at index 2, where it was before.
        m.findViewById(R.id.lnr_undo).performClick();
        assertEquals(3, m.points.size());
        assertAt(NE, m.points.get(2).position, 1e-5);
        assertEquals(full / 2, area(m), 30);
        tap(m, NW);
        // NW is tapped at the same pixel as before, so the area comes back to within 0.001 of the
        // original.
        assertEquals(full, area(m), 0.001);
        assertEquals(8, markers(m));

        // SE tapped and its handle dragged west by half a side: a trapezoid of 3/4 of the square
        tap(m, SE);
        // Tapping an existing corner selects it rather than adding a point. Tag 1 is SE's index.
        assertEquals(1, m.selectedMarker.getTag());
        Point se = pixel(m, SE), sw = pixel(m, SW);
        // The drag is made on markerView. The selected point moves by the pixel offset, which is
        // half of the south side's width, to the west.
        touch(m.markerView, 600, 600, 600 - (se.x - sw.x) / 2f, 600);
        assertAt(new LatLng(LAT, LON + D_LON / 2), m.points.get(1).position, 1e-5);
        // The shape is a trapezoid with parallel sides of 0.5 km and 1 km and a height of 1 km.
        // Its area is 0.75 km², three quarters of the square.
        assertEquals(0.75 * full, area(m), 30);
        assertEquals(8, markers(m));

        // the top edge's midpoint dragged 200 m north: a new corner, a triangle of 0.1 more
        LatLng top = new LatLng(LAT + D_LAT, LON + D_LON / 2);
        // The top edge runs from NE (index 2) to NW (index 3). Tapping its midpoint selects the
        // handle tagged "small-2".
        tap(m, top);
        assertEquals("small-2", m.selectedMarker.getTag());
        // The drag moves up by the pixel distance from the top edge to latitude LAT + 1.2·D_LAT,
        // which is 200 m further north.
        touch(m.markerView, 600, 600, 600, 600 - (pixel(m, top).y - pixel(m, new LatLng(LAT + 1.2 * D_LAT, LON)).y));
        // Dragging a midpoint inserts a new point after index 2, giving 5 points and 10 markers.
        // The area becomes the trapezoid of 0.75 plus a triangle with a 1 km base and a 0.2 km
        // height, 0.1 km², so 0.85 in all.
        assertEquals(5, m.points.size());
        assertAt(new LatLng(LAT + 1.2 * D_LAT, LON + D_LON / 2), m.points.get(3).position, 1e-5);
        assertEquals(0.85 * full, area(m), 150);
        assertEquals(10, markers(m));
        // A single undo removes the inserted point and restores the trapezoid.
        m.findViewById(R.id.lnr_undo).performClick();
        assertEquals(4, m.points.size());
        assertEquals(0.75 * full, area(m), 30);
    }

    @Test
    public void undoToAShapeWithNoSelectionSelectsNoPoint() throws Exception {
        FieldAreaMeasure m = start();
        choose(R.id.lnr_area1);
        // With no recent place chosen, the first fix centres the map where the corners will be
        // tapped.
        fix(m, CENTRE.latitude, CENTRE.longitude);
        centredAt(m, CENTRE.latitude, CENTRE.longitude);
        for (LatLng p : new LatLng[]{SW, SE, NE}) {
            tap(m, p);
        }
        assertEquals(2, m.selectedMarker.getTag()); // the third point is the first one selected
        // After undoing to two points, nothing is selected and the coordinate text is hidden.
        m.findViewById(R.id.lnr_undo).performClick();
        assertEquals(2, m.points.size());
        assertNull(m.selectedMarker);
        assertEquals(View.GONE, m.latLonText.getVisibility());
    }

    @Test
    public void aSavedMeasureNeedsANameReopensWithTheSamePointsAndOpensFromTheList() throws Exception {
        FieldAreaMeasure m = square();
        // The exact displayed text is kept so it can be compared once the measure is reopened.
        String shown = text(m, R.id.txt_area_display);
        m.findViewById(R.id.lnr_save).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edt_measure)).setText("   ");
        save.findViewById(R.id.btn_save).performClick();
        assertEquals(m.getString(R.string.entermeasurename), ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing());
        assertEquals(0, Prefs.getLocations(m).size());
        ((EditText) save.findViewById(R.id.edt_measure)).setText("North field ");
        save.findViewById(R.id.btn_save).performClick();
        assertFalse(save.isShowing());
        assertEquals(m.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        List<SavedLocation> saved = Prefs.getLocations(m);
        assertEquals(1, saved.size());
        assertEquals("North field", saved.get(0).address);
        assertFalse(m.unsavedChanges);

        // the next start reopens it: same points and area, locked until edit
        FieldAreaMeasure again = start();
        assertEquals(saved.get(0).timestamp, again.measureId);
        assertEquals(4, again.points.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(m.points.get(i).position, again.points.get(i).position);
        }
        assertEquals(shown, text(again, R.id.txt_area_display));
        // While the measure is locked, a tap adds no point and the edit button is shown instead.
        tap(again, CENTRE);
        assertEquals(4, again.points.size());
        assertEquals(View.VISIBLE, again.editButton.getVisibility());
        // Editing brings back the 4 corner markers and 4 midpoint handles. A tap south of the
        // square then adds a fifth point.
        again.editButton.performClick();
        assertEquals(8, markers(again));
        tap(again, new LatLng(LAT - D_LAT, LON));
        assertEquals(5, again.points.size());

        // the saved list opens it again over the unsaved change
        again.findViewById(R.id.lnr_open).performClick();
        // The fifth point is unsaved, so opening the list asks first. The negative button goes on
        // to start the list.
        answer(AlertDialog.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult open = shadowOf(again).getNextStartedActivityForResult();
        // The list is started with the open measure's timestamp in the "time" extra.
        assertEquals(122, open.requestCode);
        assertEquals(saved.get(0).timestamp, open.intent.getLongExtra("time", 0));
        ListFieldActivity list = Robolectric.buildActivity(ListFieldActivity.class, open.intent).setup().get();
        Steps.row(list.recyclerView, 0).findViewById(R.id.rel_content).performClick();
        // Receiving the list's result reloads the saved four points and drops the unsaved fifth.
        shadowOf(again).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(4, again.points.size());
        assertEquals(shown, text(again, R.id.txt_area_display));

        // and starts a new length measure from it
        again.findViewById(R.id.lnr_open).performClick();
        open = shadowOf(again).getNextStartedActivityForResult();
        list = Robolectric.buildActivity(ListFieldActivity.class, open.intent).setup().get();
        // The list's create-new button opens the mode dialog. Picking length there makes its
        // result turn the screen into an empty length measure, and the stored time is reset to -1.
        list.findViewById(R.id.lnr_create_new).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lnr_length1).performClick();
        shadowOf(again).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertFalse(again.areaMode);
        assertEquals(0, again.points.size());
        assertEquals(-1, Prefs.getTime(again));
    }

    @Test
    public void lengthSumsTheLegsAndSwitchingModeStartsAfresh() throws Exception {
        FieldAreaMeasure m = start();
        choose(R.id.lnr_length1);
        assertFalse(m.areaMode);
        fix(m, CENTRE.latitude, CENTRE.longitude);
        centredAt(m, CENTRE.latitude, CENTRE.longitude);
        for (LatLng p : new LatLng[]{SW, SE, NE}) {
            tap(m, p);
        }
        // Length is the sum of the legs SW to SE and SE to NE, 1 km + 1 km, with no closing leg
        // back to SW.
        assertEquals(2.000, number(text(m, R.id.txt_perimeter)), 0.001);
        assertTrue(text(m, R.id.txt_perimeter).startsWith(m.getString(R.string.length_space)));
        assertEquals(View.GONE, m.findViewById(R.id.txt_area_display).getVisibility());
        assertEquals(5, markers(m)); // 3 points, 2 midpoints: no closing leg

        m.findViewById(R.id.lnr_area).performClick();
        // Changing mode asks first. The negative answer clears the points and markers and saves
        // nothing.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(m.areaMode);
        assertEquals(0, m.points.size());
        assertEquals(0, markers(m));
        assertEquals(0, Prefs.getLocations(m).size());

        // The new button shows the mode dialog again.
        m.findViewById(R.id.lnr_new).performClick();
        choose(R.id.lnr_length1);
        assertFalse(m.areaMode);
        tap(m, SW);
        m.findViewById(R.id.imgBack).performClick(); // unsaved: asks first
        assertFalse(m.isFinishing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(m.isFinishing());
    }

    @Test
    public void myLocationAVillageAndLayersMoveOrChangeTheMap() throws Exception {
        // A logged-in user is set up before the screen starts.
        Steps.loggedIn("u-j40", "Asha", "Individual", "9000000040");
        FieldAreaMeasure m = start();
        choose(R.id.lnr_area1);
        fix(m, 19.2183, 72.9781);
        // The first fix centres the map at zoom 17.
        centredAt(m, 19.2183, 72.9781); // the first fix centres the map
        assertEquals(17f, m.googleMap.getCameraPosition().zoom, 0f);

        // The village button shows recentDialog, with the SurveySelectionFragment inside it. Its
        // spinners are picked in the order state, district, taluka, village.
        m.findViewById(R.id.img_village).performClick();
        SurveySelectionFragment picker = (SurveySelectionFragment) m.getSupportFragmentManager().findFragmentById(R.id.surveyFragment);
        app.ads.MapFragmentTest.pick(picker.stateSpinner, "Maharashtra");
        app.ads.MapFragmentTest.pick(picker.districtSpinner, "Pune");
        app.ads.MapFragmentTest.pick(picker.talukaSpinner, "Haveli");
        app.ads.MapFragmentTest.pick(picker.villageSpinner, "Wagholi");
        // Select closes the dialog and moves the camera to the chosen village's coordinates.
        m.recentDialog.findViewById(R.id.btnSelect).performClick();
        assertFalse(m.recentDialog.isShowing());
        assertAt(new LatLng(18.58, 73.98), m.googleMap.getCameraPosition().target, 1e-9);

        fix(m, 18.5204, 73.8567); // later fixes don't move it
        assertAt(new LatLng(18.58, 73.98), m.googleMap.getCameraPosition().target, 1e-9);
        // The my-location button shows a toast and moves to the latest fix, even though that fix
        // alone did not move the map.
        m.findViewById(R.id.img_my_loc_btn).performClick();
        assertEquals(m.getString(R.string.getting_location), ShadowToast.getTextOfLatestToast());
        centredAt(m, 18.5204, 73.8567);

        // The map starts with type 4. Picking the terrain item sets type 3 on the map and records
        // 3 in mapLayerIndex.
        assertEquals(4, m.googleMap.delegate.mapType);
        m.findViewById(R.id.lnr_layers).performClick();
        PopupMenu layers = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(layers).getOnMenuItemClickListener().onMenuItemClick(layers.getMenu().findItem(R.id.terrain));
        assertEquals(3, m.googleMap.delegate.mapType);
        assertEquals(3, m.mapLayerIndex);
    }
}
