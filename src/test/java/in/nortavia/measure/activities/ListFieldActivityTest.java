/*
 * Tests the saved-measures list. It writes two measures straight into Prefs, then opens the list
 * with FIELD's timestamp in the "time" extra, marking FIELD as the measure open in the caller. A
 * row click finishes with an "open" result carrying the timestamp. Deleting asks for confirmation
 * first. Deleting a different measure sets no result, but deleting the open one sets a "reset"
 * result.
 */
package in.nortavia.measure.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.location.Prefs;
import app.model.PointItem;
import app.model.SavedLocation;

import com.google.android.gms.maps.model.LatLng;

import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.Steps;

/** The saved measurements list, as FieldAreaMeasure opens it (request 122, extra "time"). */
@RunWith(RobolectricTestRunner.class)
public class ListFieldActivityTest {

    /**
     * These fixed timestamps also serve as the measures' ids. PLOT is the later one, so it is
     * listed first.
     */
    static final long FIELD = 1_600_000_000_000L, PLOT = 1_700_000_000_000L;

    /** Saves a measure as FieldAreaMeasure.saveMeasure does for a new one. */
    static void save(String name, long time) {
        SavedLocation m = new SavedLocation();
        PointItem p = new PointItem();
        p.position = new LatLng(18.58, 73.98);
        m.points = new ArrayList<>(List.of(p));
        m.timestamp = time;
        m.selected = true;
        m.address = name;
        m.center = p.position;
        m.radius = 15f;
        // The whole list is read, appended to and written back. Storage order is FIELD then PLOT,
        // while the screen shows PLOT first.
        List<SavedLocation> list = Prefs.getLocations(Steps.app());
        list.add(m);
        Prefs.saveLocations(Steps.app(), list);
    }

    ListFieldActivity activity;

    @Before
    public void setUp() {
        save("Field by the river", FIELD);
        save("Plot 7", PLOT);
        Intent i = new Intent(Steps.app(), ListFieldActivity.class).putExtra("time", FIELD);
        activity = Robolectric.buildActivity(ListFieldActivity.class, i).setup().get();
    }

    View row(int position) {
        return Steps.row(activity.recyclerView, position);
    }

    String name(int position) {
        return ((TextView) row(position).findViewById(R.id.txt_measurename)).getText().toString();
    }

    @Test
    public void listsTheSavedMeasuresNewestFirstAndOpensOne() {
        // With items present, the empty-list text stays hidden.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.noMeasureText.getVisibility());
        assertEquals("Plot 7", name(0));
        assertEquals("Field by the river", name(1));
        assertTrue(((TextView) row(1).findViewById(R.id.txt_date)).getText().toString().startsWith("Last Modified : "));

        // Clicking FIELD's row finishes with RESULT_OK. The result's action is "open" and it
        // carries FIELD in "time".
        row(1).findViewById(R.id.rel_content).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("open", result.getAction());
        assertEquals(FIELD, result.getLongExtra("time", 0));
    }

    @Test
    public void deletesOneAfterConfirmation() {
        row(0).findViewById(R.id.img_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels the delete, so both measures remain.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The main looper is run before Prefs is read, so any work posted by the click has
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Prefs.getLocations(activity).size());

        row(0).findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<SavedLocation> left = Prefs.getLocations(activity);
        assertEquals(1, left.size());
        assertEquals(FIELD, left.get(0).timestamp);
        assertEquals("Field by the river", name(0));
        assertEquals(activity.getString(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast());
        // another measure than the open one: no result for the caller
        assertEquals(null, shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingTheOpenMeasureTellsTheCallerToStartANewOne() {
        // Row 1 is FIELD, the open measure. Deleting it sets a "reset" result with isArea true.
        row(1).findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("reset", result.getAction());
        assertTrue(result.getBooleanExtra("isArea", false));

        // Deleting the last measure empties Prefs and shows the empty-list text.
        row(0).findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Prefs.getLocations(activity).size());
        assertEquals(View.VISIBLE, activity.noMeasureText.getVisibility());
    }
}
