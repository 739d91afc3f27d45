/*
 * Tests the search bar of MainActivity over the land list and broker pages. lands() opens the hub
 * at a fixed device position, moves to the Land page and waits for the list fragment's adapter.
 * pick() opens the search view and taps one row of its list. Rows 0 and 1 are fixed entries,
 * nearby search and advanced search, and saved history follows them, so one saved village sits at
 * position 2. Each pick must reload the lands or brokers for that place and rewrite the bar's
 * text. Typed place queries must move the land list's coordinates.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads.BrokerHomeFragment;
import app.ads.LandListFragment;
import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.NearbuyBrokersModel;
import in.nortavia.model.SurveyModel;
import support.Steps;

/** The main search bar over the lands and brokers lists. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySearchTest {

    /**
     * Set by lands() or directly by a test, and read by pick().
     */
    MainActivity main;

    @Before
    public void setUp() {
        Steps.server();
    }

    /**
     * Builds a search history entry with a fixed state and district, so only the taluka and
     * village differ between tests.
     */
    static SurveyModel village(String talukaId, String taluka, String id, String name) {
        SurveyModel s = new SurveyModel();
        s.stateId = "1";
        s.stateName = "Maharashtra";
        s.districtId = "11";
        s.districtName = "Pune";
        s.talukaId = talukaId;
        s.talukaName = taluka;
        s.villageId = id;
        s.villageName = name;
        return s;
    }

    LandListFragment lands() throws Exception {
        // 18.58, 73.98 is the device position used for nearby searches. The place test later
        // expects latitude 18.58 again after going back to nearby.
        main = Steps.mainPages(18.58, 73.98).get();
        main.viewPager.setCurrentItem(1);
        // The page reference and its adapter may both still be null right after the switch, so
        // both are awaited.
        Steps.waitUntil(() -> main.landListPage != null && ((LandListFragment) main.landListPage).adapter != null);
        return (LandListFragment) main.landListPage;
    }

    void pick(int row) {
        main.searchText.performClick();
        // The search view must be open before its list has rows that can be clicked.
        assertTrue(main.searchView.isSearchOpen());
        Steps.row(main.searchList, row).findViewById(R.id.lnrSearch).performClick();
    }

    static boolean allIn(LandListFragment list, String village) {
        // An empty list counts as false, so a wait on allIn cannot pass before a reload has
        // delivered ads.
        if (list.filteredAds.isEmpty()) return false;
        for (LandAdsModel ad : list.filteredAds) if (!ad.getVillage().equals(village)) return false;
        return true;
    }

    @Test
    public void landSearchRowsReloadTheList() throws Exception {
        Steps.loggedIn("u-ms-rows", "Ms Rows", "Individual", "7310100051");
        AppUtils.saveSurveyToList(Steps.app(), village("112", "Mulshi", "1121", "Paud"), "land_search_history");
        LandListFragment list = lands();
        main.searchText.performClick();
        // One saved village makes three rows: the two fixed entries and one history row.
        assertEquals(3, main.searchList.getAdapter().getItemCount());
        // History rows show only village and state. After a pick, the bar shows village, taluka,
        // district and state.
        assertEquals("Paud,Maharashtra", ((TextView) Steps.row(main.searchList, 2).findViewById(R.id.txtSearch)).getText().toString());
        main.resetSearch();
        // The search was opened to count the rows, so it is reset before pick opens it again.
        pick(2);
        // Picking a history row filters by that village: every ad left in the list must be in
        // Paud.
        Steps.waitUntil(() -> allIn(list, "Paud"));
        assertFalse(main.searchView.isSearchOpen());
        assertEquals("Paud,Mulshi,Pune,Maharashtra", main.searchText.getText().toString());
        pick(0);
        // Row 0 returns to a latitude-longitude search, which must bring in ads from outside Paud.
        Steps.waitUntil(() -> list.useLatLong && !list.filteredAds.isEmpty() && !allIn(list, "Paud"));
        pick(1);
        Intent advanced = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AdvancedSearchActivity.class.getName(), advanced.getComponent().getClassName());
        // Row 1 starts AdvancedSearchActivity for a result with fromFlag 1. The test answers as
        // that screen would, with a SurveyModel under the key date.
        assertEquals(1, advanced.getIntExtra("fromFlag", 0));
        shadowOf(main).receiveResult(advanced, Activity.RESULT_OK, new Intent().putExtra("fromFlag", 1)
                .putExtra("date", village("111", "Haveli", "1112", "Lohegaon")));
        Steps.waitUntil(() -> allIn(list, "Lohegaon"));
    }

    @Test
    public void historyRowsScrolledIntoViewShowTheTimerIcon() throws Exception {
        Steps.loggedIn("u-ms-hist", "Ms Hist", "Individual", "7310100054");
        for (int v = 1; v <= 20; v++) {
            // Twenty history entries make more rows than fit, so the list has to scroll and reuse
            // row views.
            AppUtils.saveSurveyToList(Steps.app(), village("111", "Haveli", "90" + v, "Village " + v), "land_search_history");
        }
        lands();
        main.searchText.performClick();
        // Row 0 is requested first, so rows are laid out before the loop asks whether the list can
        // scroll.
        Steps.row(main.searchList, 0);
        // scrolled down, the fixed rows' views are reused for history rows
        while (main.searchList.canScrollVertically(1)) {
            main.searchList.scrollBy(0, 100);
            for (int c = 0; c < main.searchList.getChildCount(); c++) {
                View row = main.searchList.getChildAt(c);
                // Fixed rows at positions 0 and 1 hide the timer as INVISIBLE, and history rows
                // show it. A reused view must be reset either way, not left as its previous row
                // had it.
                assertEquals(main.searchList.getChildAdapterPosition(row) < 2 ? View.INVISIBLE : View.VISIBLE,
                        row.findViewById(R.id.imgTimer).getVisibility());
            }
        }
    }

    /**
     * Depth-first search that returns the first EditText inside a view. It reaches the search
     * view's text box, for which the test has no field.
     */
    static EditText box(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = box(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void placePickMovesTheLandList() throws Exception {
        Steps.loggedIn("u-ms-place", "Ms Place", "Individual", "7310100052");
        LandListFragment list = lands();
        // The brokers page loads beside it, off-screen: the bar keeps the Land page's text.
        Steps.waitUntil(() -> main.brokerListPage != null && !((BrokerHomeFragment) main.brokerListPage).brokers.isEmpty());
        assertEquals("", main.searchText.getText().toString());
        main.searchText.performClick();
        box(main.searchView).setText("Pune");
        // Typing a name fills placesAdapter with suggestions, so the wait is on the adapter's
        // count.
        Steps.waitUntil(() -> main.placesAdapter.getItemCount() > 0);
        Steps.row(main.placesList, 0);
        // a query with no place empties the shown list; the next query fills it again
        box(main.searchView).setText("Qqqq");
        // Each poll moves the main looper clock on by 20 ms so delayed work from the typed query
        // can run. The condition is on the list's shown children, not on the adapter.
        Steps.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return main.placesList.getChildCount() == 0;
        });
        box(main.searchView).setText("Pune");
        Steps.waitUntil(() -> main.placesAdapter.getItemCount() > 0);
        int i = 0;
        while (!main.placesAdapter.items.get(i).primaryText.toString().equals("Pune")) i++;
        // The position of the suggestion whose primary text is exactly Pune is found first, since
        // other suggestions may come before it.
        Steps.row(main.placesList, i).performClick();
        // Picking the place sets the list's latitude and longitude to 18.5204 and 73.8567 and
        // reloads ads around that point.
        Steps.waitUntil(() -> list.latitude == 18.5204 && !list.filteredAds.isEmpty());
        assertEquals(73.8567, list.longitude, 1e-9);
        assertFalse(main.searchView.isSearchOpen());
        // "Nearby Land's" searches around the device again.
        pick(0);
        // latitude is a boxed value, so it is checked for null before being compared with 18.58.
        Steps.waitUntil(() -> list.latitude != null && list.latitude == 18.58 && !list.filteredAds.isEmpty());
        main.viewPager.setCurrentItem(2);
        // At pager index 2, the brokers page, the bar shows the nearest-broker label instead of
        // the land text.
        assertEquals(main.getString(R.string.nearestBroker), main.searchText.getText().toString());
    }

    @Test
    public void brokerSearchPickReloadsTheBrokers() throws Exception {
        Steps.loggedIn("u-ms-brk", "Ms Brk", "Individual", "7310100053");
        // Broker history is saved under its own key, separate from land_search_history.
        AppUtils.saveSurveyToList(Steps.app(), village("111", "Haveli", "1112", "Lohegaon"), "broker_search_history");
        main = Steps.mainPages(18.58, 73.98).get();
        main.viewPager.setCurrentItem(2);
        Steps.waitUntil(() -> main.brokerListPage != null && !((BrokerHomeFragment) main.brokerListPage).brokers.isEmpty());
        BrokerHomeFragment home = (BrokerHomeFragment) main.brokerListPage;
        assertEquals(main.getString(R.string.nearestBroker), main.searchText.getText().toString());
        // Row 2 is the saved Lohegaon entry, after the two fixed rows.
        pick(2);
        // firstLoad must be cleared, so the brokers checked come from the village search and not
        // from the first nearby load.
        Steps.waitUntil(() -> !home.firstLoad && !home.brokers.isEmpty());
        // Every broker returned has village id 1112, and the seeded broker comes first.
        for (NearbuyBrokersModel b : home.brokers) assertEquals("1112", b.getVillageID());
        assertEquals("seed-broker-1", home.brokers.get(0).getId());
        assertEquals("Lohegaon,Haveli,Pune,Maharashtra", main.searchText.getText().toString());
    }
}
