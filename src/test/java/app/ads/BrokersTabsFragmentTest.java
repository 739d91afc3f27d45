/*
 * Robolectric tests that run MainActivity against the server Steps sets up before each test. They
 * open the brokers page, index 2 of the main pager, and check the nearby list, its error and retry
 * path, the login gate on the shortlist tab, and the shortlist's reloads. Each test signs in first
 * and then starts the activity, and brokers() keeps main and controller for the helpers. Lists
 * fill asynchronously, so every test waits with Steps.waitUntil before it asserts.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import app.adapter.BrokerAdapter;
import in.nortavia.activity.GoogleLoginActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.ViewProfileActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.NearbuyBrokersModel;
import support.Steps;

/** The brokers section, finding brokers and my broker shortlist. */
@RunWith(RobolectricTestRunner.class)
public class BrokersTabsFragmentTest {

    MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, so each test talks to the server that Steps starts.
        Steps.server();
    }

    ActivityController<MainActivity> controller;

    /**
     * Starts MainActivity through Steps.mainPages, moves to pager index 2, and waits until the
     * brokers fragment has built its own pager, so callers can use the tabs straight away.
     */
    BrokersTabsFragment brokers() throws Exception {
        controller = Steps.mainPages(18.58, 73.98);
        main = controller.get();
        main.viewPager.setCurrentItem(2);
        Steps.waitUntil(() -> main.brokersFragment.viewPager != null);
        return main.brokersFragment;
    }

    static TabLayout tabs(BrokersTabsFragment f) {
        return f.getView().findViewById(R.id.tabs);
    }

    /**
     * Compares against a new SRC_IN filter in the resource colour. PorterDuffColorFilter's equals
     * compares colour and mode, so a different instance with the same values passes.
     */
    void assertTint(TabLayout tabs, int tab, int color) {
        assertEquals(new PorterDuffColorFilter(main.getResources().getColor(color), PorterDuff.Mode.SRC_IN),
                tabs.getTabAt(tab).getIcon().getColorFilter());
    }

    /**
     * Clicks the row's lnrBroker view and takes the Intent that the click started for result. It
     * fails unless that Intent opens ViewProfileActivity.
     */
    Intent profileOf(RecyclerView list, int row) {
        Steps.row(list, row).findViewById(R.id.lnrBroker).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ViewProfileActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void nearbyBrokersOpenTheirProfile() throws Exception {
        Steps.loggedIn("u-ts-near", "Ts Near", "Individual", "7310100061");
        brokers();
        // The list loads after the page appears, so the test waits for the page and for a
        // non-empty list before it reads any rows.
        Steps.waitUntil(() -> main.brokerListPage != null && !((BrokerHomeFragment) main.brokerListPage).brokers.isEmpty());
        BrokerHomeFragment home = (BrokerHomeFragment) main.brokerListPage;
        assertEquals("seed-broker-1", home.brokers.get(0).getId());
        RecyclerView list = home.rootView.findViewById(R.id.recyclerBrokerList);
        View row = Steps.row(list, 0);
        assertEquals("Green Acres Realty", ((TextView) row.findViewById(R.id.txtBrokerName)).getText().toString());
        assertEquals("Haveli, Pune", ((TextView) row.findViewById(R.id.txtBrokerArea)).getText().toString());
        // The broker reaches the profile screen as the Serializable broker_model extra, and the
        // number Gson read from mobile_number arrives unchanged.
        NearbuyBrokersModel broker = (NearbuyBrokersModel) profileOf(list, 0).getSerializableExtra("broker_model");
        assertEquals("9800000001", broker.getMobileNo());
    }

    @Test
    public void aRecycledBrokerRowShowsItsNextBroker() throws Exception {
        Steps.loggedIn("u-ts-rows", "Ts Rows", "Individual", "7310100064");
        brokers();
        Steps.waitUntil(() -> main.brokerListPage != null && !((BrokerHomeFragment) main.brokerListPage).brokers.isEmpty());
        BrokerHomeFragment home = (BrokerHomeFragment) main.brokerListPage;
        RecyclerView list = home.rootView.findViewById(R.id.recyclerBrokerList);
        BrokerAdapter.BrokerViewHolder row = (BrokerAdapter.BrokerViewHolder) list.getChildViewHolder(Steps.row(list, 0));
        // Waits until the photo has loaded as a bitmap, so the holder has really shown an image
        // before it is rebound.
        Steps.waitUntil(() -> row.photoView.getDrawable() instanceof BitmapDrawable);
        // the seed broker's row bound to a broker with no name, area or photo, then to the seed broker again
        home.brokers.add(new NearbuyBrokersModel());
        // Binding an empty model to the same holder must replace the old photo with the ic_user
        // placeholder. Binding the seed broker again must then make the name and area visible,
        // undoing any hiding done for the empty model.
        home.adapter.onBindViewHolder(row, home.brokers.size() - 1);
        assertEquals(R.drawable.ic_user, shadowOf(row.photoView.getDrawable()).getCreatedFromResId());
        home.adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.nameText.getVisibility());
        assertEquals(View.VISIBLE, row.areaText.getVisibility());
    }

    @Test
    public void findBrokersRetriesAfterAnError() throws Exception {
        Steps.loggedIn("u-ts-retry", "Ts Retry", "Individual", "7310100062");
        main = Steps.mainPages(18.58, 73.98).get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the first load fail with the no_internet message. The
        // real network info is kept so it can be restored before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.viewPager.setCurrentItem(2);
        Steps.waitUntil(() -> main.brokerListPage != null && ((BrokerHomeFragment) main.brokerListPage).messageView != null);
        BrokerHomeFragment home = (BrokerHomeFragment) main.brokerListPage;
        assertEquals(main.getString(R.string.no_internet),
                ((TextView) home.messageView.findViewById(R.id.txtErrorMessage)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        home.messageView.findViewById(R.id.btnRetry).performClick();
        Steps.waitUntil(() -> !home.brokers.isEmpty());
        // After a successful retry, the message view has been detached from its parent.
        assertNull(home.messageView.getParent());
    }

    @Test
    public void shortlistTabAsksForLoginWhenSignedOut() throws Exception {
        // Here an anonymous sign-in stands for being signed out. Choosing the shortlist tab must
        // start GoogleLoginActivity, keep the pager on tab 0 and leave the highlight tint on the
        // first tab.
        FirebaseAuth.getInstance().signInAnonymously();
        BrokersTabsFragment f = brokers();
        tabs(f).getTabAt(1).select();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GoogleLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, f.viewPager.getCurrentItem());
        assertTint(tabs(f), 0, R.color.colorPrimary);
        assertTint(tabs(f), 1, R.color.colorDark);
    }

    @Test
    public void myShortlistListsBrokersAndOpensOne() throws Exception {
        Steps.loggedIn("u-ts-short", "Ts Short", "Individual", "7310100063");
        // Adds seed-broker-2 to this user's shortlist on the server before the page opens, so the
        // shortlist's first load returns exactly one broker.
        Steps.post("brokerShortList", Steps.token("u-ts-short", "u-ts-short@example.com", "Ts Short"), "action", "ADD",
                "user_id", "u-ts-short", "village_id", "1121", "village_name", "Paud", "broker_id", "seed-broker-2");
        BrokersTabsFragment f = brokers();
        tabs(f).getTabAt(1).select();
        assertEquals(1, f.viewPager.getCurrentItem());
        // A signed-in user gets no login screen when the tab is chosen, and the tint moves to tab
        // 1.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTint(tabs(f), 1, R.color.colorPrimary);
        assertTint(tabs(f), 0, R.color.colorDark);
        BrokerShortListFragment shortlist = null;
        // The pager creates the shortlist fragment, so the test looks for it among the tabs
        // fragment's children. It is then copied into mine so the lambdas below can use it.
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            if (child instanceof BrokerShortListFragment) shortlist = (BrokerShortListFragment) child;
        }
        BrokerShortListFragment mine = shortlist;
        Steps.waitUntil(() -> mine.brokers.size() == 1 && mine.progressBar.getVisibility() == View.GONE);
        RecyclerView list = mine.rootView.findViewById(R.id.recyclerBrokerList);
        NearbuyBrokersModel broker = (NearbuyBrokersModel) profileOf(list, 0).getSerializableExtra("broker_model");
        assertEquals("seed-broker-2", broker.getId());
        assertTrue(broker.isShortListed());
        // back twice while the first reload is still on its way: the list is not doubled
        controller.pause().resume().pause().resume();
        Thread.sleep(300);
        Steps.waitUntil(() -> mine.progressBar.getVisibility() == View.GONE);
        assertEquals(1, mine.brokers.size());
        // removed on the profile screen: the list is loaded again on the way back
        Steps.post("brokerShortList", Steps.token("u-ts-short", "u-ts-short@example.com", "Ts Short"), "action", "REMOVE",
                "user_id", "u-ts-short", "broker_id", "seed-broker-2");
        controller.pause().resume();
        Steps.waitUntil(() -> mine.brokers.isEmpty() && mine.emptyText.getVisibility() == View.VISIBLE);
    }
}
