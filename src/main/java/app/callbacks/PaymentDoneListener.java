/*
 * Done button of the payment success screen. It finishes the activity when the screen was opened
 * from ad posting or from a bulk plan; otherwise the click does nothing.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.PaymentSuccessfullActvity;

public class PaymentDoneListener implements View.OnClickListener {
    public final PaymentSuccessfullActvity activity;

    public PaymentDoneListener(PaymentSuccessfullActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fromAdPosted) {
            activity.finish();
        } else {
            if (activity.fromBulkPlan) {
                activity.finish();
            }
        }

    }
}
