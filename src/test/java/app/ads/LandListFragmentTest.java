/*
 * Drives the land-ads list on MainActivity's second page under Robolectric, against the server
 * that Steps starts. setUp seeds three approved ads from one owner and then clears both preference
 * stores, so a test runs signed out unless it signs someone in itself. lands() opens the main
 * pages at fixed coordinates and waits until at least five ads are loaded. The tests tap rows, the
 * sort dialog and the filter screen. Activities that the fragment starts are built by hand from
 * the captured intents, and their results are fed back with receiveResult. The tests then check
 * filteredAds, the started intents and the responses the server recorded.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import in.nortavia.activity.GoogleLoginActivity;
import in.nortavia.activity.LandMapFilterActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.PreviewAdvertiseActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import support.Steps;

/** Land ads near the device, sorted, filtered, opened. */
@RunWith(RobolectricTestRunner.class)
public class LandListFragmentTest {

    /**
     * Set by lands(), or directly in the permission test, and read afterwards to inspect which
     * activities the screen started.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before any other Steps call, because every later step posts to
        // it.
        Steps.server();
        // The owner is signed in before any ad is posted under its id.
        Steps.loggedIn("u-ll-owner", "Ll Owner", "Individual", "7310100001");
        // The two nearby ads differ in land type, unit and price, which gives the sort and filter
        // tests distinct values to order and one Industrial ad to filter out.
        Steps.approvedAd("u-ll-owner", "1111", "Industrial", "2000", "Sq.ft", "12000000");
        Steps.approvedAd("u-ll-owner", "1112", "Agriculture", "1", "Hectare", "900000");
        Steps.approvedAd("u-ll-owner", "2111", "Agriculture", "3", "Acre", "500000"); // Sayan, Gujarat: far away
        // the owner's setup leaves nobody signed in
        Steps.app().getSharedPreferences("MySP", 0).edit().clear().commit();
        // Both stores are cleared, not just MySP, so the owner's session does not carry into a
        // test that expects a different user or none at all.
        Steps.app().getSharedPreferences(FirebaseAuth.PREFS, 0).edit().clear().commit();
    }

    /**
     * Positions the device at 18.58, 73.98 and switches the outer pager to page 1, where the lands
     * fragment's home list lives. The far Sayan ad is never listed, so setUp contributes only two
     * ads. The threshold of five therefore also waits for the server's own seeded ads, such as
     * those of seed-broker-1.
     */
    LandListFragment lands() throws Exception {
        main = Steps.mainPages(18.58, 73.98).get();
        // Until this page is selected, homeFragment may not be created or loading.
        main.viewPager.setCurrentItem(1);
        LandListFragment list = main.landsFragment.homeFragment;
        // The adapter stays null until the first load finishes, so both conditions are polled
        // together.
        Steps.waitUntil(() -> list.adapter != null && list.filteredAds.size() >= 5);
        return list;
    }

    /** The first ad of seed-broker-1 in the list. */
    static int seedAd(LandListFragment list) {
        // Linear scan. If no seed-broker-1 ad is listed, get() runs past the end and the test
        // fails with IndexOutOfBoundsException.
        int i = 0;
        while (!list.filteredAds.get(i).getUserID().equals("seed-broker-1")) i++;
        return i;
    }

    /**
     * Reads the touch label from the row that Steps.row binds at that adapter position, so the
     * text comes from the adapter's binding and not from the model.
     */
    static String desc(LandListFragment list, int row) {
        return ((TextView) Steps.row(list.recyclerView, row).findViewById(R.id.txtDesc)).getText().toString();
    }

    @Test
    public void nearbyAdOpensAfterASeenResponse() throws Exception {
        // Signing in after setUp's clearing makes the viewer a logged-in user who is not the owner
        // of the ad being opened.
        Steps.loggedIn("u-ll-viewer", "Ll Viewer", "Builder", "7310100002");
        LandListFragment list = lands();
        // The village name is the failure message, so a failure shows which far ad slipped
        // through.
        for (LandAdsModel ad : list.filteredAds) assertFalse(ad.getVillage(), ad.getVillage().equals("Sayan"));
        // The model is taken before the tap so its id can be compared with the one carried in the
        // preview intent.
        LandAdsModel ad = list.filteredAds.get(seedAd(list));
        // The seed ad's land touches a road only; the owner's touches nothing.
        assertEquals("Road touch", desc(list, seedAd(list)));
        int own = 0;
        while (!list.filteredAds.get(own).getUserID().equals("u-ll-owner")) own++;
        assertEquals("", desc(list, own));
        // The click goes to lnrRoot, the row's clickable container, not to the row view itself.
        Steps.row(list.recyclerView, seedAd(list)).findViewById(R.id.lnrRoot).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The preview start is polled rather than read at once, because it may only come after
        // asynchronous work triggered by the tap.
        Steps.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent preview = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PreviewAdvertiseActivity.class.getName(), preview.getComponent().getClassName());
        // Another user's ad is opened with "another_users_ads", while the owner's own list passes
        // "myADS".
        assertEquals("another_users_ads", preview.getStringExtra("adaperIntent"));
        assertEquals(ad.getId(), ((LandAdsModel) preview.getSerializableExtra("LandAdsModel")).getId());
        // Lists responses as seed-broker-1, the ad's owner, because LIST_BY_USER_ID returns the
        // responses on that user's ads.
        JSONArray seen = new JSONArray(Steps.post("ads_response", Steps.token("seed-broker-1", "", ""), "action", "LIST_BY_USER_ID"));
        boolean found = false;
        for (int i = 0; i < seen.length(); i++) {
            // The OR across all rows means any single matching row is enough. The match on
            // responseID shows the seen response was created before the preview started, and its
            // id travels in the intent.
            found |= seen.getJSONObject(i).getString("id").equals(preview.getStringExtra("responseID"))
                    && seen.getJSONObject(i).getString("ads_id").equals(ad.getId())
                    && seen.getJSONObject(i).getString("user_id").equals("u-ll-viewer")
                    && seen.getJSONObject(i).getString("response_mode").equals("seen");
        }
        assertTrue(found);
    }

    @Test
    public void signedOutTapAsksForLoginFirst() throws Exception {
        // An anonymous session counts as signed out for this list.
        FirebaseAuth.getInstance().signInAnonymously();
        LandListFragment list = lands();
        Steps.row(list.recyclerView, seedAd(list)).findViewById(R.id.lnrRoot).performClick();
        // Read without waiting: the log-in screen is started synchronously by the tap, unlike the
        // preview in the signed-in case.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GoogleLoginActivity.class.getName(), login.getComponent().getClassName());
        // open_fragment carries LandsFragment's canonical name, so the log-in flow knows which
        // screen to return to.
        assertEquals(LandsFragment.class.getCanonicalName(), login.getStringExtra("open_fragment"));
    }

    /**
     * Opens the sort dialog, picks the given radio button, then presses Apply. This relies on
     * getLatestDialog returning the dialog that the click on lnrSort just showed.
     */
    void sort(LandListFragment list, int radio) {
        list.rootView.findViewById(R.id.lnrSort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.txtApply).performClick();
    }

    /**
     * getAmount is parsed as a Double, so a non-numeric amount would throw NumberFormatException.
     */
    static List<Double> prices(LandListFragment list) {
        List<Double> out = new ArrayList<>();
        for (LandAdsModel ad : list.filteredAds) out.add(Double.valueOf(ad.getAmount()));
        return out;
    }

    /**
     * Compares neighbours pairwise, so equal values pass and an empty or one-item list passes
     * trivially. For example, [500000.0, 900000.0, 12000000.0] passes ascending and fails
     * descending at its first pair. The whole list is the failure message.
     */
    static void assertOrdered(List<Double> values, boolean ascending) {
        for (int i = 1; i < values.size(); i++) {
            assertTrue(values.toString(), ascending ? values.get(i - 1) <= values.get(i) : values.get(i - 1) >= values.get(i));
        }
    }

    @Test
    public void sortOrdersByPriceAndArea() throws Exception {
        Steps.loggedIn("u-ll-sort", "Ll Sort", "Individual", "7310100003");
        LandListFragment list = lands();
        // Each sort is applied to the list the previous sort left behind, so every check also
        // shows that a new choice replaces the old order.
        sort(list, R.id.radioHightToLow);
        assertOrdered(prices(list), false);
        sort(list, R.id.radioLowToHigh);
        assertOrdered(prices(list), true);
        sort(list, R.id.radioMoreToLess);
        List<Double> areas = new ArrayList<>();
        // Area is compared on getSquareMeterValue rather than on the raw area, because the seeded
        // ads are in Sq.ft, Hectare and Acre.
        for (LandAdsModel ad : list.filteredAds) areas.add(ad.getSquareMeterValue());
        assertOrdered(areas, false);
        sort(list, R.id.radioLessToMore);
        // The list is reused, so it must be emptied before collecting the second order.
        areas.clear();
        for (LandAdsModel ad : list.filteredAds) areas.add(ad.getSquareMeterValue());
        assertOrdered(areas, true);
    }

    @Test
    public void filterKeepsTheSortAndItsChipRemovesIt() throws Exception {
        Steps.loggedIn("u-ll-filter", "Ll Filter", "Individual", "7310100004");
        LandListFragment list = lands();
        // The unfiltered count is kept so it can be compared after the filter chip is removed.
        int all = list.filteredAds.size();
        // The sort is applied before filtering, so the later ascending checks show that neither
        // adding nor removing the filter resets it.
        sort(list, R.id.radioLowToHigh);
        list.rootView.findViewById(R.id.lnrFilter).performClick();
        // Robolectric records the start but does not launch the screen, so the filter activity is
        // built from that same intent.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(LandMapFilterActivity.class, open).setup().get();
        filter.findViewById(R.id.txtLandAgg).performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // The filter screen's own result code and intent are handed to MainActivity for the
        // original request.
        shadowOf(main).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The Industrial ad drops out, so fewer than all remain. At least two Agriculture ads must
        // stay.
        assertTrue(list.filteredAds.size() >= 2 && list.filteredAds.size() < all);
        for (LandAdsModel ad : list.filteredAds) assertEquals("Agriculture", ad.getLandType());
        assertOrdered(prices(list), true);
        // The chip row is shown while a land-type filter is active. Clicking its icon restores the
        // full count and keeps the ascending order.
        assertEquals(View.VISIBLE, list.filterLandTypeLayout.getVisibility());
        list.filterLandTypeIcon.performClick();
        assertEquals(all, list.filteredAds.size());
        assertOrdered(prices(list), true);
    }

    @Test
    public void withoutAFilterTheNewestAdComesFirst() throws Exception {
        // Without this gap the new ad could share a second with setUp's ads, and newest-first
        // order would not be determined.
        Thread.sleep(1100); // the server's dates are to the second
        // in Paud, the farthest village from the device, so the server lists it last
        String newest = Steps.approvedAd("u-ll-owner", "1121", "Agriculture", "4", "Acre", "700000");
        LandListFragment list = lands();
        int all = list.filteredAds.size();
        // First in the list although the server returns it last, so the list's default order is by
        // date, not by the server's order.
        assertEquals(newest, list.filteredAds.get(0).getId());
        // a filter that no ad matches, then the filter screen gives no filter back
        list.rootView.findViewById(R.id.lnrFilter).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(LandMapFilterActivity.class, open).setup().get();
        filter.findViewById(R.id.txtBuilder).performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        shadowOf(main).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // noDataText is shown when the filter leaves nothing.
        assertEquals(View.VISIBLE, list.noDataText.getVisibility());
        list.rootView.findViewById(R.id.lnrFilter).performClick();
        open = shadowOf(main).getNextStartedActivityForResult().intent;
        // Code 9 is not Activity.RESULT_OK and the intent is empty. After this, the test expects
        // the full list back, newest first, with noDataText hidden again.
        shadowOf(main).receiveResult(open, 9, new Intent());
        assertEquals(all, list.filteredAds.size());
        assertEquals(newest, list.filteredAds.get(0).getId());
        assertEquals(View.GONE, list.noDataText.getVisibility());
    }

    @Test
    public void deniedLocationIsAskedAgainFromItsButton() throws Exception {
        Steps.loggedIn("u-ll-perm", "Ll Perm", "Individual", "7310100005");
        // Built directly rather than through Steps.mainPages, so the list starts without that
        // helper's coordinates and is expected to show locationLayout instead.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.measure1)).getChildAt(1).performClick();
        main.viewPager.setCurrentItem(1);
        Steps.waitUntil(() -> main.landsFragment.homeFragment != null);
        LandListFragment list = main.landsFragment.homeFragment;
        Steps.waitUntil(() -> list.locationLayout != null && list.locationLayout.getVisibility() == View.VISIBLE);
        // The button must issue a permission request with request code 1002. That code is what is
        // passed back below.
        list.rootView.findViewById(R.id.btnGetLocation).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1002, asked.requestCode);
        // Permissions are granted on the shadow application before the result is delivered, so the
        // fragment's follow-up location read is allowed.
        shadowOf((android.app.Application) Steps.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(18.53);
        fix.setLongitude(73.61);
        // The fix is pushed into the shadow LocationManager before the permission result, so it is
        // already there when the fragment asks.
        shadowOf(lm).simulateLocation(fix);
        // Robolectric does not deliver permission results by itself. Both entries are 0,
        // PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(1002, asked.requestedPermissions, new int[]{0, 0});
        Steps.waitUntil(() -> list.adapter != null && !list.filteredAds.isEmpty());
        // The latitude matches the simulated fix, 18.53, not the 18.58 that other tests use, so
        // the list loaded with the new location.
        assertEquals(18.53, list.latitude, 1e-9);
    }
}
