/*
 * Shows the payment-done message picked by intent flags, with fromAdPosted checked before
 * fromBulkPlan. If neither flag is set, the layout's own text stays. The continue button is
 * handled by PaymentDoneListener.
 */
package in.nortavia.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.callbacks.PaymentDoneListener;
import app.callbacks.BaseContextActivity;

import in.nortavia.areacalculator.R;

public class PaymentSuccessfullActvity extends BaseContextActivity {

    public Button continueButton;

    public boolean fromAdPosted = false;
    public boolean fromBulkPlan = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_successfull_actvity);

        fromAdPosted = getIntent().getBooleanExtra("fromAdPosted", false);
        fromBulkPlan = getIntent().getBooleanExtra("fromBulkPlan", false);

        TextView textView = findViewById(R.id.txtPayMessage);
        continueButton = findViewById(R.id.btnContinue);

        if (fromAdPosted) {
            textView.setText(getResources().getString(R.string.adsPosted));
        } else if (fromBulkPlan) {

            // The credit count comes as a string from the caller. If it is missing, the message
            // shows "null" in its place.
            String credit = getIntent().getStringExtra("added_credit");

            textView.setText(getResources().getString(R.string.payMSG) + " "
                    + credit + " " + getResources().getString(R.string.credits));
        }

        continueButton.setOnClickListener(new PaymentDoneListener(PaymentSuccessfullActvity.this));
    }
}
