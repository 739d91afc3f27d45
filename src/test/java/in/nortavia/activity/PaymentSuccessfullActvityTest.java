/*
 * Opens the payment success screen with the extras its callers pass and checks the text of
 * txtPayMessage and that Continue finishes the screen. With fromBulkPlan the text is built from
 * the added_credit count; with fromAdPosted it is the adsPosted string.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import in.nortavia.areacalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Steps;

/** The payment success screen as its callers open it; Continue closes it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSuccessfullActvityTest {

    static PaymentSuccessfullActvity open(Intent i) {
        return Robolectric.buildActivity(PaymentSuccessfullActvity.class, i).setup().get();
    }

    @Test
    public void creditsBoughtShowTheCreditsAndContinueCloses() {
        // as ConfirmOrderActivity.openPaymentSuccess starts it
        PaymentSuccessfullActvity a = open(new Intent(Steps.app(), PaymentSuccessfullActvity.class)
                .putExtra("fromBulkPlan", true).putExtra("added_credit", "500"));
        // The count from added_credit sits between the payMSG and credits strings with one space
        // on each side, so "500" gives payMSG + " 500 " + credits.
        assertEquals(a.getString(R.string.payMSG) + " 500 " + a.getString(R.string.credits),
                ((TextView) a.findViewById(R.id.txtPayMessage)).getText().toString());
        a.findViewById(R.id.btnContinue).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void postedAdShowsTheAdMessageAndContinueCloses() {
        // as LandsFragment / AllAdsFragment start it
        PaymentSuccessfullActvity a = open(new Intent(Steps.app(), PaymentSuccessfullActvity.class)
                .putExtra("fromAdPosted", true));
        assertEquals(a.getString(R.string.adsPosted), ((TextView) a.findViewById(R.id.txtPayMessage)).getText().toString());
        a.findViewById(R.id.btnContinue).performClick();
        assertTrue(a.isFinishing());
    }
}
