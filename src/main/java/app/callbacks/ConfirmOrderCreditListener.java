/*
 * Click listener that asks the order confirmation activity to pay from credit, by calling
 * sendPaymentRequest with the "PAYMENT_CREDIT" action and a null second argument.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.ConfirmOrderActivity;

public class ConfirmOrderCreditListener implements View.OnClickListener {

    public final ConfirmOrderActivity activity;

    public ConfirmOrderCreditListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendPaymentRequest("PAYMENT_CREDIT", null);
    }
}
