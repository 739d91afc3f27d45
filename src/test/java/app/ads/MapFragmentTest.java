/*
 * Tests the report hub reached from MainActivity's map tile. It is a three-tab pager: buy by
 * survey number (LocationSelectionFragment), my reports (ReportListFragment) and bulk plans
 * (BulkPlanFragment). openHub builds MainActivity, finds the tile by its text, clicks the tile's
 * parent and runs the looper briefly. page() then finds a tab's fragment by type among the hub's
 * child fragments. Cascading spinners are driven with pick(), which waits for each entry to load
 * before choosing it. The tests check log-in gating, the order intents and their SurveyModel or
 * PlanModel extras, the sample PDF download, the kept and server report lists, and a bulk-plan
 * purchase through the test checkout hook, handing results back with receiveResult.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import in.nortavia.activity.ConfirmOrderActivity;
import in.nortavia.activity.GoogleLoginActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.PaymentGatewayActivity;
import in.nortavia.activity.PaymentSuccessfullActvity;
import in.nortavia.activity.ReportByMap;
import in.nortavia.activity.ReportDetailActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ReportListModel;
import in.nortavia.model.SurveyModel;
import server.StandInServer;
import support.Steps;

/** The report hub and its tabs: buy by survey number, sample, my reports, bulk plans. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Both are reset before every test, so no state carries over between tests.
        Steps.server();
        Steps.freshFileProvider();
    }

    /** MainActivity with the "7/12 on map" tile tapped. */
    static MainActivity openHub() throws Exception {
        // Each call builds a new MainActivity, so a second openHub shows what the app keeps
        // between visits.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) byText(main.getWindow().getDecorView(), main.getString(R.string.lay_tile_map)).getParent()).performClick();
        // Without this the hub's pager and spinners would not yet have run their posted work.
        settle();
        return main;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. contentEquals compares against any CharSequence, styled text included. openHub clicks
     * the match's parent, so a missing tile ends in a NullPointerException.
     */
    public static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns the first child fragment of that type, or null if its tab has not been created yet.
     * For example, BulkPlanFragment appears only after tab 2 is selected and the looper settles.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.mapFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Runs the main looper through a few frames (spinners report selections when laid out). */
    public static void settle() {
        // Advances the paused main looper's clock by 100 ms, running the callbacks posted in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks the entry shown as name, as a user does in the spinner's dialog. */
    public static void pick(Spinner spinner, String name) throws Exception {
        // Each failed pass settles the looper, so entries loaded asynchronously after the parent
        // spinner's choice get a chance to appear. Items are compared through String.valueOf, so
        // any item type with a matching toString works.
        Steps.waitUntil(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (name.equals(String.valueOf(spinner.getItemAtPosition(i)))) return true;
            }
            settle();
            return false;
        });
        // Every match is selected in turn, so with duplicate names the last one wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(String.valueOf(spinner.getItemAtPosition(i)))) spinner.setSelection(i);
        }
        // Settling lets the selection callback fire, which is what loads the next spinner in the
        // cascade.
        settle();
    }

    /**
     * The nanoTime suffix gives each call a new anonymous uid, so no anonymous caller is shared
     * between tests.
     */
    static void signedOut() {
        // the app's own start signs in anonymously, so the server knows the caller
        Steps.app().getSharedPreferences(com.google.firebase.auth.FirebaseAuth.PREFS, 0).edit()
                .putString("uid", "anon-" + System.nanoTime()).putString("provider", "anonymous").commit();
    }

    @Test
    public void hubShowsBuyReportMyReportsAndBulkPlans() throws Exception {
        signedOut();
        MainActivity main = openHub();
        // mainViewPager is shown while the hub is open; back hides it again.
        assertEquals(View.VISIBLE, main.mainViewPager.getVisibility());
        assertEquals(3, main.mapFragment.tabs.getTabCount());
        assertEquals(main.getString(R.string.buy_report), main.mapFragment.tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.myReports), main.mapFragment.tabs.getTabAt(1).getText().toString());
        assertEquals(main.getString(R.string.bulkPlans), main.mapFragment.tabs.getTabAt(2).getText().toString());
        // without reports the hub opens on "buy report"
        assertEquals(0, main.mapFragment.viewPager.getCurrentItem());
        assertNotNull(page(main, LocationSelectionFragment.class));
        main.mapFragment.tabs.getTabAt(2).select();
        settle();
        // The bulk-plan page exists only after its tab is selected and the looper settles.
        assertNotNull(page(main, BulkPlanFragment.class));
        main.onBackPressed();
        assertEquals(View.GONE, main.mainViewPager.getVisibility());
    }

    @Test
    public void buyBySurveyNumberGoesToTheOrderWithThePicksRemembered() throws Exception {
        Steps.loggedIn("u-j12", "Asha", "Individual", "9000000012");
        MainActivity main = openHub();
        LocationSelectionFragment f = page(main, LocationSelectionFragment.class);
        // Order matters: each pick waits for entries that only load after the previous spinner's
        // choice.
        pick(f.stateSpinner, "Maharashtra");
        pick(f.districtSpinner, "Pune");
        pick(f.talukaSpinner, "Haveli");
        pick(f.villageSpinner, "Wagholi");
        pick(f.surveySpinner, "4/1");
        assertEquals(View.VISIBLE, f.homeScroll.getVisibility());
        f.rootView.findViewById(R.id.btnBuyNow).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        SurveyModel s = (SurveyModel) order.getSerializableExtra("survey_model");
        // The model carries the server's ids and names for each level, as the checks on stateId,
        // districtName, talukaId and villageId show.
        assertEquals("1", s.stateId);
        assertEquals("Pune", s.districtName);
        assertEquals("111", s.talukaId);
        assertEquals("1111", s.villageId);
        assertEquals("4/1", s.surveyNo);

        // the next visit starts from the same picks
        LocationSelectionFragment again = page(openHub(), LocationSelectionFragment.class);
        // The spinners restore one level at a time, each after its parent's selection, so the
        // looper is settled on every poll.
        Steps.waitUntil(() -> {
            settle();
            return "4/1".equals(String.valueOf(again.surveySpinner.getSelectedItem()));
        });
        assertEquals("Haveli", String.valueOf(again.talukaSpinner.getSelectedItem()));
    }

    @Test
    public void signedOutBuyingAndMyReportsAskForLoginFirst() throws Exception {
        signedOut();
        MainActivity main = openHub();
        LocationSelectionFragment f = page(main, LocationSelectionFragment.class);
        // With nothing picked, Buy now starts nothing.
        f.rootView.findViewById(R.id.btnBuyNow).performClick();
        assertNull("nothing is picked yet", shadowOf(main).getNextStartedActivity());
        pick(f.stateSpinner, "Gujarat");
        pick(f.districtSpinner, "Surat");
        pick(f.talukaSpinner, "Olpad");
        pick(f.villageSpinner, "Sayan");
        pick(f.surveySpinner, "1");
        f.rootView.findViewById(R.id.btnBuyNow).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(GoogleLoginActivity.class.getName(), login.getComponent().getClassName());
        // open_activity names where the log-in flow should return.
        assertEquals(ConfirmOrderActivity.class.getCanonicalName(), login.getStringExtra("open_activity"));
        // a known user back from the log-in goes on to the order
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtras(login).putExtra("is_user_exist", true));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("Sayan", ((SurveyModel) order.getSerializableExtra("survey_model")).villageName);

        // Cleared so the by-map check below sees only what this tap starts.
        shadowOf(main).clearNextStartedActivities();
        f.rootView.findViewById(R.id.txtByMap).performClick();
        assertEquals(ReportByMap.class.getCanonicalName(), shadowOf(main).getNextStartedActivity().getStringExtra("open_activity"));
        // The map entry must start only one log-in.
        assertNull("one log-in only", shadowOf(main).getNextStartedActivity());

        ReportListFragment reports = page(main, ReportListFragment.class);
        // Signed out, the my-reports page shows its log-in button instead of a list.
        assertEquals(View.VISIBLE, reports.loginButton.getVisibility());
        reports.loginButton.performClick();
        assertEquals(GoogleLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.mapFragment.tabs.getTabAt(2).select();
        settle();
        BulkPlanFragment bulk = page(main, BulkPlanFragment.class);
        Steps.waitUntil(() -> bulk.plans.size() == 2);
        // Signed out, the credit balance is hidden.
        assertEquals(View.GONE, bulk.rootView.findViewById(R.id.txtTotalReport).getVisibility());
        buyButton(bulk, 1).performClick();
        login = shadowOf(main).getNextStartedActivity();
        assertEquals(GoogleLoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtras(login).putExtra("is_user_exist", true));
        order = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("fromBulkPlan", false));
        // Plan row 1 is the one with id "2".
        assertEquals("2", ((in.nortavia.model.PlanModel) order.getSerializableExtra("bulk_plan_model")).getId());
    }

    /**
     * Measures and lays out the list at 1000 by 2000, so the view holder for that row exists;
     * without a layout, findViewHolderForAdapterPosition returns null.
     */
    static View buyButton(BulkPlanFragment bulk, int row) {
        RecyclerView rows = bulk.rootView.findViewById(R.id.recyclerBulkPlanList);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnBuyNow);
    }

    @Test
    public void sampleReportDownloadsWithProgressAndOpens() throws Exception {
        signedOut();
        MainActivity main = openHub();
        LocationSelectionFragment f = page(main, LocationSelectionFragment.class);
        // Tapping the sample shows a progress dialog at once; it is dismissed when the download
        // finishes.
        f.rootView.findViewById(R.id.lnrSample).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Steps.waitUntil(() -> !progress.isShowing());
        // The file must exist, with content, under the app's files directory.
        File sample = new File(main.getFilesDir(), "reports/sample.pdf");
        assertTrue(sample.length() > 0);
        // The viewer starts only after the download, so it is polled.
        Steps.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("sample.pdf"));
    }

    @Test
    public void myReportsShowsTheKeptListThenTheServerListAndOpensAReport() throws Exception {
        Steps.loggedIn("u-j19", "Ravi", "Individual", "9000000019");
        // One credit is bought first, then spent on a report for survey 3 in village 1111.
        Steps.buyCredits("1");
        String reportId = Steps.buyReport("u-j19", "Ravi", "1111", "3");
        MainActivity main = openHub();
        // The first visit still opens on buy report even though the server has a report, because
        // the hub's choice follows the kept list, which is filled only once my reports has loaded.
        assertEquals(0, main.mapFragment.viewPager.getCurrentItem());
        main.mapFragment.tabs.getTabAt(1).select();
        ReportListFragment first = page(main, ReportListFragment.class);
        Steps.waitUntil(() -> !first.loading && first.reports.size() == 1);
        assertEquals(View.GONE, first.loginButton.getVisibility());
        // the next visit opens on my reports, the kept list first
        main = openHub();
        ReportListFragment list = page(main, ReportListFragment.class);
        assertEquals(1, main.mapFragment.viewPager.getCurrentItem());
        // Checked before loading finishes, so this entry comes from the kept copy, not from the
        // new server answer.
        assertEquals(1, list.reports.size());
        assertEquals(reportId, list.reports.get(0).getId());
        Steps.waitUntil(() -> !list.loading);
        RecyclerView rows = list.recyclerView;
        // The list has to be laid out before any view holder can be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        ReportListModel model = (ReportListModel) detail.getSerializableExtra("report_model");
        assertEquals("3", model.getSurveyModel().surveyNo);
        // that card bound to a report with neither survey number nor coordinates shows its village
        SurveyModel village = new SurveyModel();
        village.villageName = "Paud";
        ReportListModel bare = new ReportListModel();
        bare.setSurveyModel(village);
        // The model is swapped in the list and rebound through the adapter directly, without a
        // reload.
        list.reports.set(0, bare);
        RecyclerView.ViewHolder card = rows.findViewHolderForAdapterPosition(0);
        list.adapter.onBindViewHolder(card, 0);
        assertEquals("Paud", ((TextView) card.itemView.findViewById(R.id.txtServeyNoAndArea)).getText().toString());
    }

    @Test
    public void myReportsLoadOnRefreshAfterLogInAndAnAnswerAfterLeavingIsDropped() throws Exception {
        // This signs in without the loggedIn step, so my reports still shows its log-in button.
        Steps.signIn("u-j19r", "u-j19r@example.com", "Ravi");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((View) byText(main.getWindow().getDecorView(), main.getString(R.string.lay_tile_map)).getParent()).performClick();
        settle();
        ReportListFragment list = page(main, ReportListFragment.class);
        assertEquals(View.VISIBLE, list.loginButton.getVisibility());
        Steps.loggedIn("u-j19r", "Ravi", "Individual", "9000000119");
        // After loggedIn, a refresh loads. With no reports it shows errorText and hides the log-in
        // button.
        list.refreshButton.performClick();
        Steps.waitUntil(() -> !list.loading && list.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.loginButton.getVisibility());
        // the next answer fails, and comes after the screen is gone
        StandInServer.blockUser("u-j19r", "Blocked");
        list.refreshButton.performClick();
        // The activity is torn down while that answer is still pending.
        controller.pause().stop().destroy();
        Thread.sleep(300);
        // The test passes if loading clears without a crash once the answer arrives after the
        // screen is gone.
        Steps.waitUntil(() -> !list.loading);
    }

    @Test
    public void bulkPlanIsBoughtOnlineAndAddsCredit() throws Exception {
        Steps.loggedIn("u-j22", "Meena", "Individual", "9000000022");
        MainActivity main = openHub();
        main.mapFragment.tabs.getTabAt(2).select();
        settle();
        BulkPlanFragment bulk = page(main, BulkPlanFragment.class);
        TextView balance = bulk.rootView.findViewById(R.id.txtTotalReport);
        Steps.waitUntil(() -> bulk.plans.size() == 2);
        // The balance reads as the balance label, " : ", and the credit count, which starts at 0
        // for a new user.
        assertEquals(main.getString(R.string.balance) + " : 0", balance.getText().toString());
        buyButton(bulk, 0).performClick();
        Intent summary = shadowOf(main).getNextStartedActivity();
        assertTrue(summary.getBooleanExtra("fromBulkPlan", false));
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, summary).setup().get();
        // Plan row 0 grants 200 credits.
        assertEquals("200", ((TextView) order.findViewById(R.id.credits)).getText().toString());
        order.payNowButton.performClick();
        // Pay now first asks for confirmation; the gateway starts only after the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent payIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(PaymentGatewayActivity.class.getName(), payIntent.getComponent().getClassName());
        // Queues a payment id for the next checkout, so the gateway activity can complete and
        // finish without user input.
        Checkout.payNextCheckoutForTest("pay_j22");
        PaymentGatewayActivity pay = Robolectric.buildActivity(PaymentGatewayActivity.class, payIntent).setup().get();
        Steps.waitUntil(pay::isFinishing);
        // The gateway's result goes back to the order screen, which then starts the success screen
        // with the added credit.
        shadowOf(order).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Intent success = shadowOf(order).getNextStartedActivity();
        assertEquals(PaymentSuccessfullActvity.class.getName(), success.getComponent().getClassName());
        assertEquals("200", success.getStringExtra("added_credit"));
        // the open tab shows the new balance
        Steps.waitUntil(() -> bulk.plans.size() == 2 && balance.getText().toString().equals(main.getString(R.string.balance) + " : 200"));
    }
}
