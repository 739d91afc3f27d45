/*
 * Runs the payment screen end to end against the server through the Steps helpers. Each test logs
 * in a new user, builds the start intent as the order or ad screens do, lets the activity run
 * until it finishes, then checks the result intent and the server records with Steps.post.
 * Checkout.payNextCheckoutForTest is called before the screen starts whenever a test wants the
 * checkout to report a payment; without it the checkout answers unpaid. The amount sent to the
 * checkout is read from the last log line under the RazorpayStandIn tag.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.razorpay.Checkout;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.SurveyModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.Steps;

/** The online payment screen, started as ConfirmOrderActivity (report, bulk plan) and PreviewAdvertiseActivity (ad) start it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayActivityTest {

    /**
     * uid is the new user for this test; tn is that user's token, which every Steps.post call here
     * sends.
     */
    String uid, tn;

    @Before
    public void user() throws Exception {
        Steps.server();
        // nanoTime makes the user id and phone distinct for each test: "8" plus the last nine
        // digits gives ten digits, so an n ending 123456789 gives 8123456789.
        String n = String.valueOf(System.nanoTime());
        uid = "u-pay-" + n;
        Steps.loggedIn(uid, "Payer", "Individual", "8" + n.substring(n.length() - 9));
        tn = Steps.token(uid, uid + "@example.com", "Payer");
    }

    /** Starts the screen, waits until it finishes and returns it. */
    PaymentGatewayActivity pay(Intent intent) throws Exception {
        PaymentGatewayActivity a = Robolectric.buildActivity(PaymentGatewayActivity.class, intent).setup().get();
        // Returns only after the screen finishes, so a screen that stays open would keep this
        // waiting; the refused-order test builds its activity directly for that reason.
        Steps.waitUntil(a::isFinishing);
        return a;
    }

    /** As ConfirmOrderActivity.startPayment. */
    static Intent order(boolean fromBulkPlan, String bulkPlanId, SurveyModel survey) {
        Intent i = new Intent(Steps.app(), PaymentGatewayActivity.class);
        i.putExtra("fromBulkPlan", fromBulkPlan);
        i.putExtra("intent_bulk_plan_id", bulkPlanId);
        // Only report orders carry the survey; a bulk plan order sends just the fromBulkPlan flag
        // and the plan id.
        if (!fromBulkPlan) {
            i.putExtra("survey_model", survey);
        }
        return i;
    }

    /** As PreviewAdvertiseActivity.startPayment, for a new ad. */
    static Intent ad(boolean withCredit) {
        LandAdsModel ad = new LandAdsModel();
        ad.setLandType("Agricultural");
        ad.setStateID("1");
        ad.setState("Maharashtra");
        ad.setDistrictID("11");
        ad.setDistrict("Pune");
        ad.setTalukaID("111");
        ad.setTaluka("Haveli");
        ad.setVillageID("1111");
        ad.setVillage("Wagholi");
        ad.setVillageLat(18.58);
        ad.setVillageLong(73.98);
        ad.setArea("2");
        ad.setAreaUnit("Acre");
        ad.setAmount("500000");
        ad.setIsAgree(true);
        ad.setLandDescription("Near the road");
        return new Intent(Steps.app(), PaymentGatewayActivity.class).putExtra("LandAdsModel", ad)
                .putExtra("fromPostLandAds", true).putExtra("intent_post_with_credit", withCredit);
    }

    int credit() throws Exception {
        return new JSONObject(Steps.post("user", tn, "action", "VIEW")).getInt("credit_balance");
    }

    JSONArray myAds() throws Exception {
        return new JSONArray(Steps.post("ads", tn, "action", "MY_ADS"));
    }

    String checkoutShown() {
        String last = null;
        // Keeps the newest entry, or null when nothing was logged under the tag; the refused-order
        // test relies on that null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RazorpayStandIn")) last = item.msg;
        return last;
    }

    static SurveyModel survey(String plans) {
        // Reuses survey 4/1 from ConfirmOrderActivityTest and replaces only the chosen plans, a
        // comma-separated list such as "1,3".
        SurveyModel s = ConfirmOrderActivityTest.survey("4/1");
        s.report_plans = plans;
        return s;
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given text, and
     * answers whether it is shown. isShown also needs every ancestor to be visible, so a match on
     * a hidden page counts as not shown.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void paidReportIsConfirmedAndItsReportIsMade() throws Exception {
        Checkout.payNextCheckoutForTest("pay_report_" + uid);
        Activity a = pay(order(false, null, survey("1,3")));

        // The message argument is the logged checkout line, so a failure shows which amount was
        // actually sent.
        assertTrue(checkoutShown(), checkoutShown().contains("\"amount\":\"7000\""));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(result.getBooleanExtra("intent_is_payment_success", false));
        assertEquals("pay_report_" + uid, result.getStringExtra("INTENT_PAYMENT_ID"));
        // the caller then asks for the report's state with the transaction id it got back
        JSONObject status = new JSONObject(Steps.post("payment", tn, "action", "GET_REPORT_STATUS",
                "transaction_id", result.getStringExtra("INTENT_TRANSACTION_ID")));
        // report_status_message is itself a JSON string, so it is parsed a second time to read
        // survey_no.
        assertEquals("STATUS_SUCCESS", status.getString("report_status"));
        assertEquals("4/1", new JSONObject(status.getString("report_status_message")).getString("survey_no"));
        assertEquals(1, new JSONArray(Steps.post("getReport", tn, "action", "REPORT_LIST")).length());
    }

    @Test
    public void paidBulkPlanAddsItsCredit() throws Exception {
        Checkout.payNextCheckoutForTest("pay_bulk_" + uid);
        Activity a = pay(order(true, "1", null));

        assertTrue(checkoutShown(), checkoutShown().contains("\"amount\":\"18000\""));
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("intent_is_payment_success", false));
        // The extra carries the balance as the string "200", while the server reports the number
        // 200 for a user who started with no credit.
        assertEquals("200", result.getStringExtra("intent_credit_balance"));
        assertEquals(200, credit());
        // the credit shown elsewhere (the bulk plans tab) is reloaded
        assertTrue(shadowOf((Application) Steps.app()).getBroadcastIntents().stream()
                .anyMatch(i -> "in.nortavia.refrescredits".equals(i.getAction())));
    }

    @Test
    public void paidAdIsSubmittedAsDraftThenGoesToReview() throws Exception {
        Checkout.payNextCheckoutForTest("pay_ad_" + uid);
        Activity a = pay(ad(false));

        assertTrue(checkoutShown(), checkoutShown().contains("\"amount\":\"10000\""));
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("intent_is_payment_success", false));
        JSONArray ads = myAds();
        assertEquals(1, ads.length());
        // The ad lands as PENDING with the village from the intent, which shows the paid draft was
        // sent for review.
        assertEquals("PENDING", ads.getJSONObject(0).getString("status"));
        assertEquals("Wagholi", ads.getJSONObject(0).getString("village_name"));
    }

    /** An order the server refuses (the mandatory plan left out) opens no checkout and offers a retry. */
    @Test
    public void refusedOrderOffersRetryAndOpensNoCheckout() throws Exception {
        ShadowLog.clear();
        // Plans "3" leaves out the mandatory plan, and the screen stays open, so the activity is
        // built here instead of through pay. The log is cleared first, so a null checkoutShown
        // proves that no checkout ran in this test.
        PaymentGatewayActivity a = Robolectric.buildActivity(PaymentGatewayActivity.class, order(false, null, survey("3"))).setup().get();
        View root = a.getWindow().getDecorView();
        // The retry text is shown only once the refusal has come back, so this wait covers the
        // server round trip.
        Steps.waitUntil(() -> shows(root, a.getString(R.string.retry)));
        assertTrue(shows(root, a.getString(R.string.errorMsg)));
        assertFalse(a.isFinishing());
        assertEquals(null, checkoutShown());
    }

    /** The checkout answers unpaid unless a test pays: the caller gets a failure and nothing is bought. */
    @Test
    public void unpaidCheckoutBuysNothing() throws Exception {
        Activity bulk = pay(order(true, "2", null));
        // The result code is OK even when nothing is paid, and only the flag tells the caller. Its
        // default is true here, so false proves the screen set it.
        assertEquals(Activity.RESULT_OK, shadowOf(bulk).getResultCode());
        assertFalse(shadowOf(bulk).getResultIntent().getBooleanExtra("intent_is_payment_success", true));
        Activity ad = pay(ad(false));
        assertFalse(shadowOf(ad).getResultIntent().getBooleanExtra("intent_is_payment_success", true));

        assertEquals(0, credit());
        assertEquals(0, myAds().length());
        // A fresh user with no purchases also has an empty billing statement.
        assertEquals(0, new JSONArray(Steps.post("getbillingstatement", tn)).length());
    }

    /**
     * The server confirms only a payment that the checkout made, unused, of the order's amount: paying a
     * second order with a payment id, a made-up id or a smaller payment grants nothing.
     */
    @Test
    public void onlyAnUnusedCheckoutPaymentOfTheOrderAmountIsConfirmed() throws Exception {
        Checkout.payNextCheckoutForTest("pay_once_" + uid);
        pay(order(true, "1", null));
        assertEquals(200, credit());

        // The same payment id is offered again for plan 2. The second screen may finish without a
        // result intent, hence the null check.
        Checkout.payNextCheckoutForTest("pay_once_" + uid);
        Activity again = pay(order(true, "2", null));
        Intent result = shadowOf(again).getResultIntent();
        assertFalse(result != null && result.getBooleanExtra("intent_is_payment_success", false));
        assertEquals(200, credit());

        JSONObject tx = new JSONObject(Steps.post("payment", tn, "action", "GET_TRANSACTION_ID",
                "purchase_product", "BULK PLAN", "bulk_plan_id", "1"));
        // The confirmation call is made directly with the order's transaction id, first with a
        // made-up payment id and then with a real checkout payment 100 below the order amount;
        // both answers must contain "not confirmed".
        for (String id : new String[] {"pay_made_up_" + uid, Steps.checkoutPayment(tx.getLong("amount") - 100)}) {
            assertTrue(Steps.post("payment", tn, "action", "PAYMENT_ONLINE", "transaction_id",
                    tx.getString("transaction_id"), "razor_payment_id", id).contains("not confirmed"));
        }
        assertEquals(200, credit());
    }

    /** Posting with credit skips the checkout; the server takes the ad price from the credit or refuses. */
    @Test
    public void adWithCreditIsRefusedWhenCreditIsShort() throws Exception {
        // With posting on credit the checkout is skipped. The new user has 0 credit, so the server
        // refuses: the result is not OK, the saved ad stays DRAFT and the credit stays 0.
        Activity a = pay(ad(true));
        assertNotEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("DRAFT", myAds().getJSONObject(0).getString("status"));
        assertEquals(0, credit());
    }
}
