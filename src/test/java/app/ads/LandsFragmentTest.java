/*
 * Covers LandsFragment's inner pager inside MainActivity's second page: tab 1 starts the post-ad
 * wizard, tab 2 shows my ads split by status, tab 3 shows responses to my ads, tab 4 shows
 * shortlisted ads, and signed-out users are sent to log in from every tab after 0. lands(tab)
 * opens the main pages at fixed coordinates and selects an inner tab, and myAds(count) waits for
 * AllAdsFragment to finish loading exactly that many ads. Each test signs in its own users and
 * seeds ads and responses through Steps and StandInServer. Activities started from the screen are
 * built by hand from the captured intents, and results are chained back with receiveResult.
 * statuses() reads the server's own view of a user's ads to confirm edits and deletes.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import in.nortavia.activity.GoogleLoginActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.PaymentSuccessfullActvity;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.activity.PreviewAdvertiseActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import server.StandInServer;
import support.Steps;

/** The lands section, my ads, responses to my ads and shortlisted ads. */
@RunWith(RobolectricTestRunner.class)
public class LandsFragmentTest {

    /**
     * Set by lands() and read afterwards to inspect the activities started from MainActivity.
     */
    MainActivity main;
    /**
     * Kept so a test can drive MainActivity's lifecycle (pause and resume) after setup.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Only the server is started here; each test signs in its own users.
        Steps.server();
    }

    /**
     * The inner viewPager exists only once the outer page is selected and the fragment's view is
     * created, so it is polled before selecting the tab.
     */
    LandsFragment lands(int tab) throws Exception {
        controller = Steps.mainPages(18.58, 73.98);
        main = controller.get();
        main.viewPager.setCurrentItem(1);
        Steps.waitUntil(() -> main.landsFragment.viewPager != null);
        main.landsFragment.viewPager.setCurrentItem(tab);
        return main.landsFragment;
    }

    /**
     * Tab 2 is my ads. Waiting on the exact count, with loading false, keeps a test from reading a
     * half-filled list. The count covers every status together, e.g. myAds(4) for one approved,
     * one pending, one rejected and one draft.
     */
    AllAdsFragment myAds(int count) throws Exception {
        AllAdsFragment mine = lands(2).myAdsFragment;
        Steps.waitUntil(() -> mine.adapter != null && !mine.loading && mine.allAds.size() == count);
        return mine;
    }

    /**
     * Builds a token for a uid, with an email and name derived from the uid itself.
     */
    static String tn(String uid) throws Exception {
        return Steps.token(uid, uid + "@example.com", uid);
    }

    /**
     * Maps each of the user's ad ids to the status the server reports through MY_ADS. An id
     * missing from the map means the server no longer lists that ad.
     */
    static Map<String, String> statuses(String uid) throws Exception {
        JSONArray mine = new JSONArray(Steps.post("ads", tn(uid), "action", "MY_ADS"));
        Map<String, String> out = new HashMap<>();
        for (int i = 0; i < mine.length(); i++) out.put(mine.getJSONObject(i).getString("id"), mine.getJSONObject(i).getString("status"));
        return out;
    }

    @Test
    public void tabsAfterHomeAskForLoginWhenSignedOut() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        LandsFragment lands = lands(0);
        for (int tab = 1; tab <= 4; tab++) {
            lands.viewPager.setCurrentItem(tab);
            Steps.waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            assertEquals(GoogleLoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
            assertEquals(0, lands.viewPager.getCurrentItem());
        }
    }

    @Test
    public void postAdTabOpensTheWizardAndComesBack() throws Exception {
        Steps.loggedIn("u-lf-post", "Lf Post", "Individual", "7310100031");
        // Selecting tab 1 starts the wizard at once and returns the pager to tab 0.
        LandsFragment lands = lands(1);
        Intent wizard = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PostAdsActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(0, lands.viewPager.getCurrentItem());
        // A saved draft lands the user on my ads (outer tab 2) with the drafts tab (inner tab 2)
        // selected.
        shadowOf(main).receiveResult(wizard, Activity.RESULT_OK, new Intent().putExtra("is_draft_success", true));
        assertEquals(2, lands.viewPager.getCurrentItem());
        assertEquals(2, lands.myAdsFragment.tabLayout.getSelectedTabPosition());
        // Moving to tab 0 first shows that the next result really changes tabPosition.
        lands.myAdsFragment.tabLayout.getTabAt(0).select();
        assertEquals(0, lands.myAdsFragment.tabPosition);
        lands.viewPager.setCurrentItem(1);
        wizard = shadowOf(main).getNextStartedActivityForResult().intent;
        // A posted ad selects the second status tab and also starts the payment-success screen.
        shadowOf(main).receiveResult(wizard, Activity.RESULT_OK, new Intent().putExtra("is_post_success", true));
        assertEquals(1, lands.myAdsFragment.tabPosition);
        assertEquals(PaymentSuccessfullActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void myAdsSplitByStatusAndOpen() throws Exception {
        Steps.loggedIn("u-lf-mine", "Lf Mine", "Individual", "7310100032");
        // One ad each in approved, pending and rejected states; the rejected one carries the
        // reason "Blurred photo".
        String approved = Steps.approvedAd("u-lf-mine", "1121", "Agriculture", "10", "Guntha", "800000");
        String pending = Steps.paidAd("u-lf-mine", "1121", "Agriculture", "11", "Guntha", "810000");
        String rejected = Steps.paidAd("u-lf-mine", "1121", "Agriculture", "12", "Guntha", "820000");
        StandInServer.rejectAd(rejected, "Blurred photo");
        // The seeded broker's image_url is borrowed as the draft's photo so the draft row has an
        // image the server can serve.
        String photo = new JSONObject(Steps.post("user", tn("u-lf-mine"), "action", "VIEW_BROKER", "broker_id",
                "seed-broker-1")).getString("image_url");
        // An ADD with no payment leaves the ad as a draft. It is marked as touching both road and
        // river so its label shows both.
        String draft = new JSONObject(Steps.post("ads", tn("u-lf-mine"), "action", "ADD", "village_id", "1121",
                "isRoadTouch", "true", "isRiverTouch", "true", "image_1", photo)).getString("id");
        AllAdsFragment mine = myAds(4);
        // Tab 0 holds only the approved ad.
        assertEquals(1, mine.filteredAds.size());
        assertEquals(approved, mine.filteredAds.get(0).getId());
        mine.tabLayout.getTabAt(1).select();
        // Binding row 1 here means those row views are reused when the tabs switch below.
        Steps.row(mine.adsList, 1);
        // back and forth: the rows are bound again, each showing its own ad's status
        mine.tabLayout.getTabAt(0).select();
        Steps.row(mine.adsList, 0);
        mine.tabLayout.getTabAt(1).select();
        assertEquals(2, mine.filteredAds.size());
        // The server does not fix the order of pending and rejected, so r is whichever index holds
        // the rejected ad.
        int r = mine.filteredAds.get(0).getId().equals(rejected) ? 0 : 1;
        assertEquals(pending, mine.filteredAds.get(1 - r).getId());
        // A rejected row shows the rejected label, " : ", and the reason from
        // StandInServer.rejectAd.
        assertEquals(main.getString(R.string.rejected) + " : Blurred photo",
                ((TextView) Steps.row(mine.adsList, r).findViewById(R.id.txtMessageStatus)).getText().toString());
        assertEquals(main.getString(R.string.approval),
                ((TextView) Steps.row(mine.adsList, 1 - r).findViewById(R.id.txtMessageStatus)).getText().toString());
        // The touch labels: none for land that touches neither, both for land that touches both.
        assertEquals("", ((TextView) Steps.row(mine.adsList, r).findViewById(R.id.txtDesc)).getText().toString());
        mine.tabLayout.getTabAt(2).select();
        assertEquals(draft, mine.filteredAds.get(0).getId());
        assertEquals("River touch | Road touch",
                ((TextView) Steps.row(mine.adsList, 0).findViewById(R.id.txtDesc)).getText().toString());
        // The photo loads asynchronously, so the row is polled until its drawable becomes a
        // bitmap.
        Steps.waitUntil(() -> ((ImageView) Steps.row(mine.adsList, 0).findViewById(R.id.imgPostedArea)).getDrawable() instanceof BitmapDrawable);
        mine.tabLayout.getTabAt(0).select();
        // the draft's row, bound again to the approved ad, shows its price, place, status, switch and no photo
        View row = Steps.row(mine.adsList, 0);
        for (int id : new int[]{R.id.txtAmount, R.id.txtVillage, R.id.txtMessageStatus, R.id.imgStatus}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        // The reused row must fall back to ic_default_land rather than keep the draft's bitmap.
        assertEquals(R.drawable.ic_default_land,
                shadowOf(((ImageView) row.findViewById(R.id.imgPostedArea)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.lnrRoot).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        // The owner's own ad opens with "myADS".
        assertEquals("myADS", open.getStringExtra("adaperIntent"));
        assertEquals(approved, ((LandAdsModel) open.getSerializableExtra("LandAdsModel")).getId());
    }

    @Test
    public void onlyApprovedAdsSwitchOnAndOff() throws Exception {
        Steps.loggedIn("u-lf-tog", "Lf Tog", "Individual", "7310100039");
        String approved = Steps.approvedAd("u-lf-tog", "1113", "Agriculture", "10", "Guntha", "700000");
        Steps.paidAd("u-lf-tog", "1113", "Agriculture", "11", "Guntha", "710000");
        AllAdsFragment mine = myAds(2);
        // Tab 0 holds only the approved ad, so row 0's imgStatus is its on/off control.
        View status = Steps.row(mine.adsList, 0).findViewById(R.id.imgStatus);
        status.performClick();
        // getIsActive returns a Boolean, so it is compared through Boolean.FALSE.equals, which
        // also copes with null while the update is in flight.
        Steps.waitUntil(() -> Boolean.FALSE.equals(mine.filteredAds.get(0).getIsActive()));
        // Searching the ad's own village as the owner shows the server stopped listing it. The id
        // is matched with its quotes so it cannot match inside a longer id.
        String inVillage = Steps.post("ads", tn("u-lf-tog"), "action", "SEARCH_BY_LOCATION", "state_id", "1",
                "district_id", "11", "taluka_id", "111", "village_id", "1113");
        assertFalse(inVillage.contains("\"" + approved + "\""));
        // The same view is clicked again; the row stays bound to the same ad, so this switches it
        // back on.
        status.performClick();
        Steps.waitUntil(() -> Boolean.TRUE.equals(mine.filteredAds.get(0).getIsActive()));
        mine.tabLayout.getTabAt(1).select();
        View pendingStatus = Steps.row(mine.adsList, 0).findViewById(R.id.imgStatus);
        // On the status tab the pending ad's row has its switch and the lnrActiveDeactive
        // container hidden.
        assertEquals(View.GONE, pendingStatus.getVisibility());
        assertEquals(View.GONE, Steps.row(mine.adsList, 0).findViewById(R.id.lnrActiveDeactive).getVisibility());
    }

    @Test
    public void myAdIsDeletedOnlyAfterConfirmation() throws Exception {
        // u-lf-del is signed in last, so its my-ads list is the one that loads. u-lf-seen only
        // supplies a response.
        Steps.loggedIn("u-lf-seen", "Lf Seen", "Builder", "7310100034");
        Steps.loggedIn("u-lf-del", "Lf Del", "Individual", "7310100033");
        String ad = Steps.approvedAd("u-lf-del", "1121", "Agriculture", "10", "Guntha", "800000");
        // The seen response gives the preview something to list before the delete.
        Steps.post("ads_response", tn("u-lf-seen"), "action", "ADD", "response_mode", "seen", "ads_id", ad);
        AllAdsFragment mine = myAds(1);
        Steps.row(mine.adsList, 0).findViewById(R.id.lnrRoot).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        PreviewAdvertiseActivity preview = Robolectric.buildActivity(PreviewAdvertiseActivity.class, open).setup().get();
        Steps.waitUntil(() -> !preview.responses.isEmpty());
        // The preview lists who responded to the owner's ad.
        assertEquals("Lf Seen", preview.responses.get(0).getName());
        preview.findViewById(R.id.floatEdit).performClick();
        // floatEdit starts the wizard for result from the preview, so the result must be handed
        // back to the preview, not to MainActivity.
        Intent edit = shadowOf(preview).getNextStartedActivityForResult().intent;
        PostAdsActivity wizard = Robolectric.buildActivity(PostAdsActivity.class, edit).setup().get();
        shadowOf(wizard).clickMenuItem(R.id.actionDelete);
        // Cancelling the confirmation leaves the ad on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Steps.waitUntil(() -> true);
        assertTrue(statuses("u-lf-del").containsKey(ad));
        shadowOf(wizard).clickMenuItem(R.id.actionDelete);
        // Confirming deletes the ad and finishes the wizard, which is awaited before checking the
        // server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.waitUntil(wizard::isFinishing);
        assertFalse(statuses("u-lf-del").containsKey(ad));
        // Results are chained wizard to preview to main, as the real stack would deliver them. The
        // preview finishes on the wizard's result.
        shadowOf(preview).receiveResult(edit, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        assertTrue(preview.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // After the preview's result the list reloads from the server, finds nothing and shows
        // errorText.
        Steps.waitUntil(() -> !mine.loading && mine.allAds.isEmpty() && mine.errorText.getVisibility() == View.VISIBLE);
        assertTrue(mine.filteredAds.isEmpty());
    }

    @Test
    public void myAdsShownAgainListenOnce() throws Exception {
        Steps.loggedIn("u-lf-again", "Lf Again", "Individual", "7310100041");
        Steps.approvedAd("u-lf-again", "1121", "Agriculture", "10", "Guntha", "800000");
        AllAdsFragment mine = myAds(1);
        // Jumping to tab 4 without animation lets the pager drop tab 2's view, which is awaited,
        // and then recreate it.
        main.landsFragment.viewPager.setCurrentItem(4, false);
        Steps.waitUntil(() -> mine.getView() == null);
        main.landsFragment.viewPager.setCurrentItem(2, false);
        Steps.waitUntil(() -> mine.getView() != null);
        // Exactly one receiver for the my-ads broadcast after the view is recreated means the
        // receiver is registered once, not once per view.
        Intent reload = new Intent("in.nortavia.surveymap.myads");
        assertEquals(1, shadowOf((android.app.Application) Steps.app()).getReceiversForIntent(reload).size());
    }

    @Test
    public void rejectedAdIsResubmittedForReview() throws Exception {
        Steps.loggedIn("u-lf-re", "Lf Re", "Individual", "7310100040");
        String ad = Steps.paidAd("u-lf-re", "1121", "Agriculture", "10", "Guntha", "800000");
        // The ad is paid and then rejected, so it shows on the status tab with a reason.
        StandInServer.rejectAd(ad, "Wrong price");
        AllAdsFragment mine = myAds(1);
        mine.tabLayout.getTabAt(1).select();
        Steps.row(mine.adsList, 0).findViewById(R.id.lnrRoot).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        PreviewAdvertiseActivity preview = Robolectric.buildActivity(PreviewAdvertiseActivity.class, open).setup().get();
        // The preview of a rejected ad shows rejectedText.
        assertEquals(View.VISIBLE, preview.rejectedText.getVisibility());
        preview.findViewById(R.id.floatEdit).performClick();
        // The edited model is taken straight from the wizard's intent; the wizard itself is not
        // run.
        LandAdsModel edited = (LandAdsModel) shadowOf(preview).getNextStartedActivityForResult().intent.getSerializableExtra("LandAdsModel");
        // the wizard's last step opens the preview of the edited ad so
        PreviewAdvertiseActivity submit = Robolectric.buildActivity(PreviewAdvertiseActivity.class,
                new Intent(Steps.app(), PreviewAdvertiseActivity.class).putExtra("LandAdsModel", edited)
                        .putExtra("adaperIntent", "newAds")).setup().get();
        // The pay button is only pressed once mobileVerified is set, which happens after the
        // preview starts.
        Steps.waitUntil(() -> submit.mobileVerified);
        // Submitting the edited ad shows the adsPosted dialog, and the server moves the rejected
        // ad back to PENDING.
        submit.payButton.performClick();
        Steps.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && main.getString(R.string.adsPosted)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("PENDING", statuses("u-lf-re").get(ad));
    }

    @Test
    public void responsesToMyAdsFilterAndCall() throws Exception {
        Steps.loggedIn("u-lf-r1", "Lf Viewer", "Builder", "7310100035");
        Steps.loggedIn("u-lf-r2", "Lf Caller", "Individual", "7310100036");
        Steps.loggedIn("u-lf-resp", "Lf Resp", "Individual", "7310100037");
        String ad = Steps.approvedAd("u-lf-resp", "1121", "Agriculture", "12", "Guntha", "820000");
        // One seen and one contacted response, from two different users, give each filter tab one
        // row.
        Steps.post("ads_response", tn("u-lf-r1"), "action", "ADD", "response_mode", "seen", "ads_id", ad);
        Steps.post("ads_response", tn("u-lf-r2"), "action", "ADD", "response_mode", "contacted", "ads_id", ad);
        LandResponsesFragment responses = lands(3).responsesFragment;
        // allResponses stays null until the first load, so null is checked before the size.
        Steps.waitUntil(() -> responses.allResponses != null && responses.allResponses.size() == 2);
        assertEquals(2, responses.filteredResponses.size());
        TabLayout tabs = responses.rootView.findViewById(R.id.tabs);
        // Tab 1 keeps only the contacted response.
        tabs.getTabAt(1).select();
        assertEquals(1, responses.filteredResponses.size());
        View row = Steps.row(responses.recyclerView, 0);
        assertEquals("Lf Caller", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        row.findViewById(R.id.lnrCall).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the caller's stored phone with a +91 prefix.
        assertEquals("+917310100036", dial.getData().getSchemeSpecificPart());
        // Tab 2 keeps only the seen response.
        tabs.getTabAt(2).select();
        assertEquals("Lf Viewer", responses.filteredResponses.get(0).getName());
        assertEquals(1, responses.filteredResponses.size());
    }

    @Test
    public void shortlistedAdOpensWithItsPoster() throws Exception {
        Steps.loggedIn("u-lf-short", "Lf Short", "Individual", "7310100038");
        // Finds seed-broker-1's ad in village 1112 so it can be shortlisted. seed stays null if
        // that broker has none there.
        JSONArray lohegaon = new JSONArray(Steps.post("ads", tn("u-lf-short"), "action", "SEARCH_BY_LOCATION", "state_id", "1",
                "district_id", "11", "taluka_id", "111", "village_id", "1112"));
        String seed = null;
        for (int i = 0; i < lohegaon.length(); i++) {
            if (lohegaon.getJSONObject(i).getString("user_id").equals("seed-broker-1")) seed = lohegaon.getJSONObject(i).getString("id");
        }
        // The shortlist is set on the server before the tab opens, so the first load already has
        // one ad.
        Steps.post("ads_response", tn("u-lf-short"), "action", "UPDATE_SHORTLIST", "ads_id", seed, "shortlisted", "true");
        LandsFragment lands = lands(4);
        Steps.waitUntil(() -> lands.shortListFragment.getView() != null);
        RecyclerView list = lands.shortListFragment.getView().findViewById(R.id.recyclerLand);
        Steps.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // back twice while the first reload is still on its way: the list is not doubled
        controller.pause().resume().pause().resume();
        // Gives the overlapping reloads time to answer before waiting for the progress bar to go
        // away.
        Thread.sleep(300);
        Steps.waitUntil(() -> lands.shortListFragment.getView().findViewById(R.id.roundProgressBar).getVisibility() == View.GONE);
        // Still one row: overlapping reloads must not append to each other.
        assertEquals(1, list.getAdapter().getItemCount());
        Steps.row(list, 0).findViewById(R.id.lnrRoot).performClick();
        // This list starts the preview with startActivity, not for result, unlike the home list.
        Steps.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("another_users_ads", open.getStringExtra("adaperIntent"));
        assertEquals(seed, ((LandAdsModel) open.getSerializableExtra("LandAdsModel")).getId());
        PreviewAdvertiseActivity preview = Robolectric.buildActivity(PreviewAdvertiseActivity.class, open).setup().get();
        // The broker's name is polled because the preview fills it in after it loads the poster's
        // details.
        Steps.waitUntil(() -> "Green Acres Realty".equals(preview.brokerNameText.getText().toString()));
        assertTrue(preview.postedByText.getText().toString().startsWith("Land Broker"));
        // Opening a shortlisted ad's preview must not start anything further.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
