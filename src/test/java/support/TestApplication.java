/*
 * Hooks cleanup into Robolectric's per-test lifecycle: after each test the Volley queue is emptied
 * and any queued checkout payment is cleared, and the other hooks do nothing.
 */
package support;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app's Application as each test runs it (robolectric.properties), except that the requests
 * still pending on its Volley queue when a test ends are cancelled: Robolectric keeps the main
 * looper across tests, and an answer arriving late would otherwise reach the next test's screens.
 * A checkout payment that a test set up and did not use is dropped too.
 */
public class TestApplication extends in.nortavia.util.Application implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // The filter accepts every request, so all pending ones are cancelled whatever their tag.
        app.network.NetworkUtils.getRequestQueue(this).cancelAll(request -> true);
        // Null clears a payment id that buyCredits or checkoutPayment queued but no checkout used.
        com.razorpay.Checkout.payNextCheckoutForTest(null);
    }
}
