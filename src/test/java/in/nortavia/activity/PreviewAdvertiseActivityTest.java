/*
 * Tests PreviewAdvertiseActivity under Robolectric against the test server reached through Steps,
 * covering two cases: viewing someone else's ad from the land list, and previewing one's own new
 * or edited ad before it is submitted. Each test first signs a user in with Steps.loggedIn and,
 * where it must query the server itself, gets a token with Steps.token. It then starts the
 * activity with the same intent extras the app uses and waits for fields that fill in
 * asynchronously. It checks outcomes both on the screen and by posting to the server. User ids and
 * mobile numbers are built from System.nanoTime, so the shortlist, my-ads and credit state on the
 * server belongs to one test only.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.adapter.AdsListAdapter;

import in.nortavia.areacalculator.R;
import in.nortavia.model.AdsResponseModel;
import in.nortavia.model.LandAdsModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import support.Steps;

/** Someone's ad (poster, call, shortlist), and the preview's submit rules when posting an ad: verification, payment, credit. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAdvertiseActivityTest {

    /** An ad of a server list, read as LandListFragment and AllAdsFragment read it. */
    static LandAdsModel listed(JSONObject o) throws Exception {
        // Every field is read with getString or getBoolean, so a row missing any of these keys
        // throws JSONException and fails the test instead of leaving a null field; "area_unit"
        // fills both the stored unit and the displayed unit.
        LandAdsModel m = new LandAdsModel();
        m.setId(o.getString("id"));
        m.setUserID(o.getString("user_id"));
        m.setFullName(o.getString("full_name"));
        m.setUserType(o.getString("user_type"));
        m.setLandType(o.getString("land_type"));
        m.setStateID(o.getString("state_id"));
        m.setDistrictID(o.getString("district_id"));
        m.setTalukaID(o.getString("taluka_id"));
        m.setVillageID(o.getString("village_id"));
        m.setState(o.getString("state_name"));
        m.setVillage(o.getString("village_name"));
        m.setTaluka(o.getString("taluka_name"));
        m.setDistrict(o.getString("district_name"));
        m.setArea(o.getString("total_area"));
        m.setAreaUnit(o.getString("area_unit"));
        m.setAreaUnitToDisplay(o.getString("area_unit"));
        m.setAmount(o.getString("sell_price"));
        m.setLandDescription(o.getString("land_description"));
        m.setCreatedDate(o.getString("created_datetime"));
        m.setImage(o.getString("image_url_1"));
        m.setImage2(o.getString("image_url_2"));
        m.setImage3(o.getString("image_url_3"));
        m.setImage4(o.getString("image_url_4"));
        m.setImage5(o.getString("image_url_5"));
        m.setShortList(o.getBoolean("is_shortlist"));
        return m;
    }

    /** The approved ad of seed-broker-1 in Wagholi, as the land list shows it to the caller. */
    static LandAdsModel seedAd(String tn) throws Exception {
        // Searches the location with ids 1/11/111/1111 and returns the first row posted by
        // seed-broker-1; a search without such a row throws AssertionError rather than returning
        // null.
        JSONArray ads = new JSONArray(Steps.post("ads", tn, "action", "SEARCH_BY_LOCATION", "state_id", "1",
                "district_id", "11", "taluka_id", "111", "village_id", "1111"));
        for (int i = 0; i < ads.length(); i++) {
            if (ads.getJSONObject(i).getString("user_id").equals("seed-broker-1")) return listed(ads.getJSONObject(i));
        }
        throw new AssertionError("no seed ad");
    }

    /** As LandListFragment.onBrokerSelected starts it. */
    static PreviewAdvertiseActivity viewAd(LandAdsModel ad) {
        // An empty responseID and the "another_users_ads" value put the screen in its read-only
        // viewing mode; setup() runs create, start and resume before the activity is returned.
        Intent i = new Intent(Steps.app(), PreviewAdvertiseActivity.class).putExtra("LandAdsModel", ad)
                .putExtra("responseID", "").putExtra("adaperIntent", "another_users_ads");
        return Robolectric.buildActivity(PreviewAdvertiseActivity.class, i).setup().get();
    }

    /** As PostImagesFragment's preview button starts it. */
    static PreviewAdvertiseActivity preview(LandAdsModel ad) throws Exception {
        // The "newAds" value opens the posting preview, whose pay button only becomes visible
        // after asynchronous loading, so the helper waits for it and callers can click straight
        // away.
        Intent i = new Intent(Steps.app(), PreviewAdvertiseActivity.class).putExtra("LandAdsModel", ad)
                .putExtra("adaperIntent", "newAds");
        PreviewAdvertiseActivity p = Robolectric.buildActivity(PreviewAdvertiseActivity.class, i).setup().get();
        Steps.waitUntil(() -> p.payButton.getVisibility() == View.VISIBLE);
        return p;
    }

    /**
     * An ad as the posting form fills it, in Lohegaon (village 1112), with every image slot an
     * empty string, unlike the seed ad, which is in village 1111.
     */
    static LandAdsModel newAd() {
        LandAdsModel ad = new LandAdsModel();
        ad.setNewAds(true);
        ad.setLandType("Agriculture");
        ad.setStateID("1");
        ad.setState("Maharashtra");
        ad.setDistrictID("11");
        ad.setDistrict("Pune");
        ad.setTalukaID("111");
        ad.setTaluka("Haveli");
        ad.setVillageID("1112");
        ad.setVillage("Lohegaon");
        ad.setArea("3");
        ad.setAreaUnit("Acre");
        ad.setAmount("6000000");
        ad.setIsAgree(true);
        ad.setLandDescription("Flat land beside the canal, clear title, ready to register.");
        ad.setImage("");
        ad.setImage2("");
        ad.setImage3("");
        ad.setImage4("");
        ad.setImage5("");
        return ad;
    }

    static String mobile() {
        // "96" plus characters 2 to 9 of nanoTime gives ten digits, e.g. 123456789012345 becomes
        // "9634567890"; a nanoTime of fewer than ten digits would make substring throw.
        return "96" + String.valueOf(System.nanoTime()).substring(2, 10);
    }

    /** Clicks pay and runs the payment screen it starts; returns that screen's result to the preview. */
    static PaymentGatewayActivity pay(PreviewAdvertiseActivity p) throws Exception {
        p.payButton.performClick();
        // The pay click must start PaymentGatewayActivity for a result; that same intent is then
        // used to build the gateway, so it sees exactly the extras the preview sent.
        Intent payIntent = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(PaymentGatewayActivity.class.getName(), payIntent.getComponent().getClassName());
        PaymentGatewayActivity g = Robolectric.buildActivity(PaymentGatewayActivity.class, payIntent).setup().get();
        Steps.waitUntil(g::isFinishing);
        // A gateway that finishes without setting a result intent delivers nothing, so the preview
        // receives no onActivityResult call in that case.
        if (shadowOf(g).getResultIntent() != null) {
            shadowOf(p).receiveResult(payIntent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        }
        return g;
    }

    static String myAdStatus(String tn) throws Exception {
        JSONArray mine = new JSONArray(Steps.post("ads", tn, "action", "MY_ADS"));
        // Asserts the user has exactly one ad, so this only suits a fresh user who has created a
        // single ad.
        assertEquals(1, mine.length());
        return mine.getJSONObject(0).getString("status");
    }

    @Test
    public void responseTimeKeepsItsAfternoonHour() {
        AdsResponseModel response = new AdsResponseModel();
        response.setName("Caller");
        response.setDate("05/01/2021 15:04:05");
        AdsListAdapter adapter = new AdsListAdapter(Steps.app(), Collections.singletonList(response));
        AdsListAdapter.AdsViewHolder row = adapter.onCreateViewHolder(new FrameLayout(Steps.app()), 0);
        adapter.onBindViewHolder(row, 0);
        // "05/01/2021 15:04:05" is read day first and shown as "15:04, 5th Jan 2021", so the
        // 24-hour hour 15 is kept, not turned into 03.
        assertEquals("15:04, 5th Jan 2021", row.txtDateAndTime.getText().toString());
    }

    @Test
    public void someonesAdShowsItsPosterCallsAndShortlists() throws Exception {
        String uid = "u-viewad-" + System.nanoTime();
        Steps.loggedIn(uid, "Viewer", "Individual", mobile());
        String tn = Steps.token(uid, uid + "@example.com", "Viewer");
        LandAdsModel ad = seedAd(tn);
        PreviewAdvertiseActivity p = viewAd(ad);
        // The broker's details and the options menu both arrive asynchronously, so both must be
        // non-null before anything is checked.
        Steps.waitUntil(() -> p.broker != null && p.likeItem != null);

        assertEquals("9800000001", p.broker.getMobileNumber1());
        assertEquals("Green Acres Realty", p.brokerNameText.getText().toString());
        assertEquals("Wagholi", p.brokerAreaText.getText().toString());
        assertEquals(View.VISIBLE, p.listedByLayout.getVisibility());
        assertEquals(View.GONE, p.payButton.getVisibility());
        // The seed ad has one photo, and the count label is the number followed by the photo
        // string.
        assertEquals("1 " + p.getString(R.string.photo), p.imageSizeText.getText().toString());

        p.callLayout.performClick();
        Intent dial = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent prefixes the broker's ten-digit mobile 9800000001 with +91.
        assertEquals("+919800000001", dial.getData().getSchemeSpecificPart());

        assertTrue(p.likeItem.isVisible());
        // Liking swaps the menu items (unlike visible, like hidden) only after the server call,
        // and the server's shortlist for this user then starts with this ad's id.
        shadowOf(p).clickMenuItem(R.id.actionLike);
        Steps.waitUntil(() -> p.unlikeItem.isVisible());
        assertFalse(p.likeItem.isVisible());
        JSONArray shortlisted = new JSONArray(Steps.post("ads_response", tn, "action", "SHORTLISTED_LIST_BY_USER_ID"));
        assertEquals(ad.getId(), shortlisted.getJSONObject(0).getString("ads_id"));

        p.onBackPressed();
        // Going back reports the new shortlist state to the caller through the
        // intent_short_list_status extra.
        assertTrue(shadowOf(p).getResultIntent().getBooleanExtra("intent_short_list_status", false));
    }

    @Test
    public void shortlistIsOfferedOnlyToSignedInOthers() throws Exception {
        String uid = "u-ownad-" + System.nanoTime();
        Steps.loggedIn(uid, "Owner", "Individual", mobile());
        LandAdsModel own = seedAd(Steps.token(uid, uid + "@example.com", "Owner"));
        // Replacing the poster id with the viewer's own uid makes the ad the viewer's, which hides
        // both shortlist items.
        own.setUserID(uid);
        PreviewAdvertiseActivity p = viewAd(own);
        Steps.waitUntil(() -> p.likeItem != null && p.broker != null);
        assertFalse(p.likeItem.isVisible() || p.unlikeItem.isVisible());

        // Clearing isLogin in the MySP preferences signs the user out locally, and a signed-out
        // viewer is also offered neither item.
        Steps.app().getSharedPreferences("MySP", 0).edit().putBoolean("isLogin", false).commit();
        PreviewAdvertiseActivity loggedOut = viewAd(seedAd(Steps.token(uid, uid + "@example.com", "Owner")));
        Steps.waitUntil(() -> loggedOut.likeItem != null && loggedOut.broker != null);
        assertFalse(loggedOut.likeItem.isVisible() || loggedOut.unlikeItem.isVisible());
    }

    @Test
    public void unverifiedMobileIsVerifiedBeforePaying() throws Exception {
        String uid = "u-unverified-" + System.nanoTime(), mobile = mobile();
        Steps.loggedIn(uid, "Unverified", "Individual", mobile);
        // Re-posting LOGIN with is_mobile_verify false marks the user's number unverified on the
        // server before the preview loads it.
        Steps.post("user", Steps.token(uid, uid + "@example.com", "Unverified"), "action", "LOGIN", "full_name", "Unverified",
                "user_type", "Individual", "mobile_number", mobile, "is_mobile_verify", "false");
        PreviewAdvertiseActivity p = preview(newAd());

        p.payButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please verify your mobile number", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click before the started
        // activities are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = shadowOf(p).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("intent_verify_mobile", false));
        assertEquals(mobile, verify.getStringExtra("intent_number"));
        // Verification comes first: nothing else, and in particular no payment, has been started
        // yet.
        assertNull(shadowOf(p).getNextStartedActivity());

        // A RESULT_OK from LoginActivity counts as a verified number, so the next pay click goes
        // straight to the payment gateway.
        shadowOf(p).receiveResult(verify, Activity.RESULT_OK, new Intent());
        p.payButton.performClick();
        assertEquals(PaymentGatewayActivity.class.getName(),
                shadowOf(p).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void draftStaysDraftUnpaidAndGoesToReviewPaidWithCredit() throws Exception {
        String uid = "u-draft-" + System.nanoTime();
        Steps.loggedIn(uid, "Drafter", "Individual", mobile());
        String tn = Steps.token(uid, uid + "@example.com", "Drafter");
        LandAdsModel ad = newAd();
        // The server creates the draft ad and returns its id, which the local ad takes so that the
        // preview works on that server record.
        String id = new JSONObject(Steps.post("ads", tn, "action", "ADD", "village_id", "1112",
                "status", "DRAFT")).getString("id");
        // as My ads opens a draft for editing and the editor previews it
        ad.setId(id);
        ad.setNewAds(false);
        ad.setDraft(true);
        ad.setEdit(true);

        PreviewAdvertiseActivity unpaid = preview(ad);
        // With no credit the button asks for money: the makePayment string, then " - ₹ 100".
        assertEquals(unpaid.getString(R.string.makePayment) + " - ₹ 100", unpaid.payButton.getText().toString());
        pay(unpaid);
        // An unpaid gateway gives the preview no success, so it stays open and the server keeps
        // the ad as DRAFT.
        assertFalse(unpaid.isFinishing());
        assertEquals("DRAFT", myAdStatus(tn));

        // credit from a bought bulk plan (200), then ads_price (100) is taken from it
        Steps.buyCredits("1");
        PreviewAdvertiseActivity withCredit = preview(ad);
        // With enough credit the button's label ends in the credit amount rather than a rupee
        // price.
        assertTrue(withCredit.payButton.getText().toString().endsWith("100 " + withCredit.getString(R.string.credits)));
        pay(withCredit);
        // The paid submit reports success to the caller through is_ad_post_success, and the server
        // moves the ad from DRAFT to PENDING.
        assertTrue(shadowOf(withCredit).getResultIntent().getBooleanExtra("is_ad_post_success", false));
        assertEquals("PENDING", myAdStatus(tn));
        assertEquals(100, new JSONObject(Steps.post("user", tn, "action", "VIEW")).getInt("credit_balance"));
    }

    @Test
    public void anEditedAdWithAPictureRemovedIsResubmitted() throws Exception {
        String uid = "u-fewer-" + System.nanoTime();
        Steps.loggedIn(uid, "Editor", "Individual", mobile());
        LandAdsModel ad = newAd();
        // Steps.paidAd creates an ad that is already paid for, so submitting the edit takes no
        // payment step.
        ad.setId(Steps.paidAd(uid, "1112", "Agriculture", "3", "Acre", "6000000"));
        ad.setNewAds(false);
        ad.setEdit(true);
        // the editor's remove button empties the slot
        ad.setImage2(null);
        PreviewAdvertiseActivity p = preview(ad);
        // With the ad already paid, pay submits the edit directly; the test passes once an alert
        // with the adsPosted message appears.
        p.payButton.performClick();
        Steps.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && p.getString(R.string.adsPosted).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
