// Stand-in for Razorpay's Checkout (billing; the library is not served and no payment can be made
// here). open() answers the activity's PaymentResultListener with onPaymentError: unpaid. Only a
// test's own call to payNextCheckoutForTest makes the next open() answer onPaymentSuccess; the
// payment it so completes (its id and the amount it was opened with) is kept, and paidAmount, the
// payment service's record, is what the server stand-in confirms a payment against. What the
// checkout would show (the options: amount, currency, description) is logged with tag RazorpayStandIn.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    private static String testPaymentId;

    /** The payments completed: id to the amount (in paise) the checkout was opened with. */
    private static final Map<String, Long> completed = new ConcurrentHashMap<>();

    /** Test hook, set by tests only: the next open() answers onPaymentSuccess(paymentId); null clears it. */
    public static void payNextCheckoutForTest(String paymentId) {
        testPaymentId = paymentId;
    }

    /** The amount of the payment this checkout completed under paymentId, or null when it made none. */
    public static Long paidAmount(String paymentId) {
        return completed.get(paymentId);
    }

    /**
     * Does nothing, unlike Razorpay, which fetches its checkout resources ahead of time.
     */
    public static void preload(Context context) {
    }

    /**
     * The image is dropped; Razorpay shows it on its checkout screen.
     */
    public void setImage(int drawableId) {
    }

    public void open(Activity activity, JSONObject options) {
        Log.i("RazorpayStandIn", "open " + options);
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final String paymentId = testPaymentId;
        testPaymentId = null;
        if (paymentId != null) {
            completed.put(paymentId, options.optLong("amount"));
        }
        // No checkout screen is shown; the result is just posted to the main thread, unlike
        // Razorpay, which opens its own payment screen first.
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
