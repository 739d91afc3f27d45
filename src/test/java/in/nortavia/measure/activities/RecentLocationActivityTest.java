/*
 * Tests the place list. Entries stored in LocationHistory under "cab_recent_location", with size
 * 10, are listed. Picking one finishes with RESULT_OK and the address, lat and lng extras, which
 * assertResult checks together. Text typed into the search field lists matching places. A picked
 * search result is returned and stored as the newest history entry.
 */
package in.nortavia.measure.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.location.LocationHistory;

/** The place list that the compass's map search opens (request 123). */
@RunWith(RobolectricTestRunner.class)
public class RecentLocationActivityTest {

    RecentLocationActivity start() {
        RecentLocationActivity activity = Robolectric.buildActivity(RecentLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecentLocationActivity.class)).setup().get();
        // The main looper is run after setup so the list is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void assertResult(Activity activity, String address, double lat, double lng) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(address, result.getStringExtra("address"));
        assertEquals(lat, result.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(lng, result.getDoubleExtra("lng", 0), 1e-6);
    }

    @Test
    public void recentPlaceIsReturned() throws Exception {
        LocationHistory history = new LocationHistory(RuntimeEnvironment.getApplication(), "cab_recent_location", 10);
        history.addEntry(new JSONObject().put("address", "Wagholi, Pune").put("lat", 18.58).put("lng", 73.98));
        // Thane is added last and takes row 0, so Wagholi is at row 1. The newest entry comes
        // first.
        history.addEntry(new JSONObject().put("address", "Thane").put("lat", 19.2183).put("lng", 72.9781));
        RecentLocationActivity activity = start();
        ListView list = activity.listView;
        assertEquals(2, list.getCount());
        list.getChildAt(1).performClick();
        assertResult(activity, "Wagholi, Pune", 18.58, 73.98);
    }

    @Test
    public void searchedPlaceIsReturnedAndRemembered() throws Exception {
        RecentLocationActivity activity = start();
        // The search field is the first child of the list's parent.
        EditText search = (EditText) ((ViewGroup) activity.listView.getParent()).getChildAt(0);
        search.setText("Pune");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.listView;
        // The row's text and the returned address differ. Both exact strings are asserted.
        assertEquals("Pune, Maharashtra, India", list.getAdapter().getItem(0).toString());
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertResult(activity, "Pune, Pune, Maharashtra, India", 18.5204, 73.8567);
        // The picked place is now the first entry of the history that the list reads.
        JSONObject first = new LocationHistory(activity, "cab_recent_location", 10).getHistory().getJSONObject(0);
        assertEquals("Pune, Pune, Maharashtra, India", first.getString("address"));
    }
}
