/*
 * Drives the order screen end to end against the server that Steps.server() runs. Each test logs a
 * user in, may buy credits, opens ConfirmOrderActivity for a survey or a map point, and walks the
 * pay flow. The helpers are meant to run in order: order() waits for the three plans,
 * agreeAndPay() presses pay and answers the terms dialog, payOnline() plays the gateway screen and
 * hands its result back, and awaitReport() advances the clock until the screen hands over to the
 * report detail. Outcomes are checked on the screen's fields and by asking the server for the
 * user's credit balance and report count.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.razorpay.Checkout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ReportListModel;
import in.nortavia.model.SurveyModel;
import support.Steps;

/** Confirming and paying for a report: plans, credit against price, terms, payment, report status, refunds. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @Before
    public void setUp() {
        // Makes sure the server is up before each test. Every test then works under its own user
        // id, so credits and reports from different tests do not mix.
        Steps.server();
    }

    /**
     * Builds a survey with fixed nested location ids (state 1, district 11, taluka 111, village
     * 1111) and only the survey number varying. surveyLat stays unset, so order() opens it as a
     * survey rather than a map point.
     */
    static SurveyModel survey(String surveyNo) {
        SurveyModel s = new SurveyModel();
        s.stateId = "1";
        s.stateName = "Maharashtra";
        s.districtId = "11";
        s.districtName = "Pune";
        s.talukaId = "111";
        s.talukaName = "Haveli";
        s.villageId = "1111";
        s.villageName = "Wagholi";
        s.surveyNo = surveyNo;
        return s;
    }

    /**
     * A map point carries only coordinates, with no village or survey number. The refund tests pay
     * for such a point and expect the refund dialog instead of a report.
     */
    static SurveyModel point(double lat, double lon) {
        SurveyModel s = new SurveyModel();
        s.surveyLat = lat;
        s.surveyLon = lon;
        return s;
    }

    /** The order screen as LocationSelectionFragment / ReportByMap start it, with its plans loaded. */
    static ConfirmOrderActivity order(SurveyModel s) throws Exception {
        Intent i = new Intent(Steps.app(), ConfirmOrderActivity.class).putExtra("survey_model", s);
        // The flag is set only for a point, since survey() leaves surveyLat null.
        if (s.surveyLat != null) i.putExtra("FROM_LAT_LON", true);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, i).setup().get();
        // The plans load asynchronously after setup(). The tests rely on there being three of
        // them, the first mandatory and the third optional.
        Steps.waitUntil(() -> order.planList.size() == 3);
        return order;
    }

    static void tapInLatestDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted to the main thread, so any dialog opened or closed by the
        // button is in place before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pay now, then "I agree" in the terms dialog. */
    static void agreeAndPay(ConfirmOrderActivity order) {
        // Pay now opens the terms dialog, and its positive button is the agreement. The negative
        // and neutral buttons are exercised in noOrderWithoutTheTermsAgreed.
        order.payNowButton.performClick();
        tapInLatestDialog(Dialog.BUTTON_POSITIVE);
    }

    /** The online payment the order screen started, paid or not, with its result handed back. */
    static void payOnline(ConfirmOrderActivity order, String paymentId) throws Exception {
        // Only an online payment starts an activity for result, so this step fails when the order
        // went to credits instead.
        Intent pay = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(PaymentGatewayActivity.class.getName(), pay.getComponent().getClassName());
        // Arms the checkout for the next payment with this id. A null id makes the payment end
        // unpaid, which the failure test relies on.
        Checkout.payNextCheckoutForTest(paymentId);
        PaymentGatewayActivity gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, pay).setup().get();
        // The gateway screen finishes on its own once the checkout answers. Its result code and
        // intent are then delivered to the order screen as onActivityResult would receive them.
        Steps.waitUntil(gateway::isFinishing);
        shadowOf(order).receiveResult(pay, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
    }

    /** Polls the report status (every 5 s) until the order screen closes on the report. */
    static ReportListModel awaitReport(ConfirmOrderActivity order) throws Exception {
        Steps.waitUntil(() -> {
            // Each round moves the main-thread clock by one second, so the five-second poll gets
            // to run after a few rounds while waitUntil keeps repeating.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return order.isFinishing();
        });
        // The report detail is the activity started as the screen closes, and its report_model
        // extra carries the bought report.
        Intent detail = shadowOf(order).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        return (ReportListModel) detail.getSerializableExtra("report_model");
    }

    static JSONObject serverPlans(String uid, String name) throws Exception {
        // Asks the server for the user's plan data with a token built from the uid, a matching
        // email and the name. Tests read credit_balance from the result.
        return new JSONObject(Steps.post("getplan", Steps.token(uid, uid + "@example.com", name), "action", "GET_SINGLE_PLAN"));
    }

    static int serverReports(String uid, String name) throws Exception {
        // The length of the REPORT_LIST array is the number of reports the user has bought.
        return new JSONArray(Steps.post("getReport", Steps.token(uid, uid + "@example.com", name), "action", "REPORT_LIST")).length();
    }

    @Test
    public void enoughCreditPaysFromCreditsAndOpensTheReport() throws Exception {
        Steps.loggedIn("u-j16a", "Kiran", "Individual", "9000000161");
        // After one credit pack the screen shows a balance of 200, as asserted below.
        Steps.buyCredits("1");
        ConfirmOrderActivity order = order(survey("5A"));
        assertFalse("not bought before", order.isPurchased);
        assertEquals(" : 5A", ((TextView) order.findViewById(R.id.txtSurveyNo)).getText().toString());
        assertEquals(order.getString(R.string.balance) + " : 200", order.balanceText.getText().toString());
        // the mandatory plan is chosen and cannot be dropped; an optional one adds its price
        CheckBox mandatory = order.planListLayout.getChildAt(0).findViewById(R.id.checkbox);
        assertTrue(mandatory.isChecked());
        assertFalse(mandatory.isEnabled());
        // With enough credit the total shows as a bare number; the mandatory plan alone costs 50.
        assertEquals("50", order.totalValueText.getText().toString());
        ((CheckBox) order.planListLayout.getChildAt(2).findViewById(R.id.checkbox)).performClick();
        assertEquals("70", order.totalValueText.getText().toString());

        agreeAndPay(order);
        assertNull("paid from credits, not online", shadowOf(order).getNextStartedActivityForResult());
        Steps.waitUntil(() -> "Your report is being prepared.".contentEquals(order.processingText.getText()));
        ReportListModel report = awaitReport(order);
        assertEquals("5A", report.getSurveyModel().surveyNo);
        // Ticking the third plan raised the total from 50 to 70. That 70 is spent from the balance
        // of 200, leaving 130 and exactly one report.
        assertEquals(130, serverPlans("u-j16a", "Kiran").getInt("credit_balance"));
        assertEquals(1, serverReports("u-j16a", "Kiran"));
    }

    @Test
    public void tooLittleCreditGoesOnlineAndOnlyAPaidCheckoutGetsTheReport() throws Exception {
        Steps.loggedIn("u-j16b", "Lata", "Individual", "9000000162");
        ConfirmOrderActivity order = order(survey("1"));
        // With no credit bought, the total carries the rupee sign, unlike the bare 50 shown when
        // credit covers it.
        assertEquals(order.getString(R.string.rupee) + "50", order.totalValueText.getText().toString());

        agreeAndPay(order);
        // A null payment id leaves the checkout unpaid. The result is a failure toast, the screen
        // stays open and no report is made.
        payOnline(order, null);
        assertEquals(order.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertEquals(0, serverReports("u-j16b", "Lata"));

        // The same screen can be paid again after a failure, and this second, paid checkout
        // produces the report.
        agreeAndPay(order);
        payOnline(order, "pay_j16b");
        assertEquals("1", awaitReport(order).getSurveyModel().surveyNo);
        assertEquals(1, serverReports("u-j16b", "Lata"));
        // Paying online leaves the credit balance at 0.
        assertEquals(0, serverPlans("u-j16b", "Lata").getInt("credit_balance"));
    }

    @Test
    public void noOrderWithoutTheTermsAgreed() throws Exception {
        Steps.loggedIn("u-j16c", "Mohan", "Individual", "9000000163");
        Steps.buyCredits("1");
        ConfirmOrderActivity order = order(survey("3"));
        order.payNowButton.performClick();
        // Declining the terms places no order.
        tapInLatestDialog(Dialog.BUTTON_NEGATIVE);
        order.payNowButton.performClick();
        // The neutral button opens the terms text instead of agreeing.
        tapInLatestDialog(Dialog.BUTTON_NEUTRAL);
        Intent terms = shadowOf(order).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        Thread.sleep(300);
        // Real time and more than the five-second poll pass here. Any order placed by mistake
        // would have shown its processing text by now, yet the balance stays at 200 and no report
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, order.processingText.getVisibility());
        assertEquals(200, serverPlans("u-j16c", "Mohan").getInt("credit_balance"));
        assertEquals(0, serverReports("u-j16c", "Mohan"));
    }

    @Test
    public void anAlreadyBoughtSurveyIsWarnedAbout() throws Exception {
        Steps.loggedIn("u-j16d", "Nisha", "Individual", "9000000164");
        Steps.buyCredits("1");
        // A report already bought for village 1111, survey 2, matches survey("2") below, so the
        // screen warns as soon as it opens.
        Steps.buyReport("u-j16d", "Nisha", "1111", "2");
        ConfirmOrderActivity order = order(survey("2"));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(String.format(order.getString(R.string.survey_alredy_purchased_msg), "2", "Wagholi"),
                shadowOf(warning).getMessage().toString());
        // Declining the warning closes the order screen.
        tapInLatestDialog(Dialog.BUTTON_NEGATIVE);
        assertTrue(order.isFinishing());
    }

    @Test
    public void theServerRefusesCreditSpentMeanwhile() throws Exception {
        Steps.loggedIn("u-j16e", "Om", "Individual", "9000000165");
        Steps.buyCredits("1");
        ConfirmOrderActivity order = order(survey("4/2"));
        // the balance shown (200) is spent elsewhere before paying: 80 + 80, 40 left
        Steps.buyReport("u-j16e", "Om", "1112", "1");
        Steps.buyReport("u-j16e", "Om", "1112", "2");
        agreeAndPay(order);
        // The screen still shows 200 and sends the 50 order. The server sees only 40 left and
        // refuses, so the screen stays open with a snackbar, and the balance and report count
        // remain as the two earlier buys left them.
        Steps.waitUntil(() -> !order.paymentInProgress);
        assertTrue(order.snackbar.isShownOrQueued());
        assertFalse(order.isFinishing());
        assertEquals(2, serverReports("u-j16e", "Om"));
        assertEquals(40, serverPlans("u-j16e", "Om").getInt("credit_balance"));
    }

    @Test
    public void aPaidOrderWithNoSurveyOffersBothRefunds() throws Exception {
        Steps.loggedIn("u-j16f", "Pooja", "Individual", "9000000166");
        // A map point paid online ends in the refund dialog rather than a report.
        ConfirmOrderActivity order = order(point(10.5, 10.5));
        agreeAndPay(order);
        payOnline(order, "pay_j16f1");
        Steps.waitUntil(() -> order.refundDialog != null && order.refundDialog.isShowing());
        // Asking for the money back keeps the balance at 0 and shows a toast with the refund
        // timing.
        order.refundDialog.findViewById(R.id.btnRefund).performClick();
        Steps.waitUntil(() -> !order.paymentInProgress);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5-7 working days"));
        assertEquals(0, serverPlans("u-j16f", "Pooja").getInt("credit_balance"));

        // A second order for the same point takes the other choice: the 50 paid is added as
        // credit. The screen hands over to PaymentSuccessfullActvity with added_credit 50, and
        // still no report exists.
        ConfirmOrderActivity again = order(point(10.5, 10.5));
        agreeAndPay(again);
        payOnline(again, "pay_j16f2");
        Steps.waitUntil(() -> again.refundDialog != null && again.refundDialog.isShowing());
        again.refundDialog.findViewById(R.id.btnAddToCredit).performClick();
        Steps.waitUntil(again::isFinishing);
        Intent success = shadowOf(again).getNextStartedActivity();
        assertEquals(PaymentSuccessfullActvity.class.getName(), success.getComponent().getClassName());
        assertEquals("50", success.getStringExtra("added_credit"));
        assertEquals(50, serverPlans("u-j16f", "Pooja").getInt("credit_balance"));
        assertEquals(0, serverReports("u-j16f", "Pooja"));
    }

    @Test
    public void aCreditPaymentLostOfflineLeavesTheOrderOpen() throws Exception {
        Steps.loggedIn("u-j16g", "Ravi", "Individual", "9000000167");
        Steps.buyCredits("1");
        ConfirmOrderActivity order = order(survey("1"));
        ConnectivityManager cm = (ConnectivityManager) order.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the credit payment is not sent. paymentInProgress stays false,
        // and the content is shown again with a snackbar.
        shadowOf(cm).setActiveNetworkInfo(null);
        agreeAndPay(order);
        assertFalse(order.paymentInProgress);
        assertEquals(View.VISIBLE, order.contentLayout.getVisibility());
        assertEquals(View.GONE, order.progressBar.getVisibility());
        assertTrue(order.snackbar.isShownOrQueued());
    }

    @Test
    public void aRefundLostOfflineIsOfferedAgain() throws Exception {
        Steps.loggedIn("u-j16h", "Sita", "Individual", "9000000168");
        ConfirmOrderActivity order = order(point(10.5, 10.5));
        agreeAndPay(order);
        payOnline(order, "pay_j16h");
        Steps.waitUntil(() -> order.refundDialog != null && order.refundDialog.isShowing());
        ConnectivityManager cm = (ConnectivityManager) order.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the refund tap only leaves the dialog showing, so the user can try again.
        order.refundDialog.findViewById(R.id.btnRefund).performClick();
        assertFalse(order.paymentInProgress);
        assertTrue(order.refundDialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the same button completes the refund.
        order.refundDialog.findViewById(R.id.btnRefund).performClick();
        Steps.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("5-7 working days"));
    }
}
