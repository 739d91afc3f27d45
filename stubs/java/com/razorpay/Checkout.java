// Stand-in for Razorpay's Checkout (billing; the library is not served and no payment can be made
// here). open() answers the activity's PaymentResultListener with onPaymentError: unpaid. Only a
// test's own call to payNextCheckoutForTest makes the next open() answer onPaymentSuccess. What the
// checkout would show (the options: amount, currency, description) is logged with tag RazorpayStandIn.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    private static String testPaymentId;

    /** Test hook, set by tests only: the next open() answers onPaymentSuccess(paymentId). */
    public static void payNextCheckoutForTest(String paymentId) {
        testPaymentId = paymentId;
    }

    public static void preload(Context context) {
    }

    public void setImage(int drawableId) {
    }

    public void open(Activity activity, JSONObject options) {
        Log.i("RazorpayStandIn", "open " + options);
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final String paymentId = testPaymentId;
        testPaymentId = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId);
                } else {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled: no payment can be made here");
                }
            }
        });
    }
}
