/*
 * Stateless static helpers: rupee and coordinate formatting, the email pattern, the store page
 * address, keyboard hiding and debug logging.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Display text for amounts and coordinates, plus small helpers shared by the screens.
 */
public class AmountFormatter {

    /**
     * The platform's email address pattern, shared here as a constant.
     */
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    /**
     * A rupee amount with Indian digit grouping, e.g. "1500000" gives "₹ 15,00,000". Text that is
     * not a number is returned as it is.
     */
    public static String format(String amount) {
        try {
            // The value is rounded to the nearest whole rupee before grouping; e.g. "99.6" gives
            // "₹ 100".
            return "\u20B9 " + formatPrice(Math.round(Double.parseDouble(amount.trim())));
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /**
     * Short coordinate text with two decimals, e.g. 18.5204 gives "18.52".
     */
    public static String formatCoordinateShort(double value) {
        // Locale.US keeps a dot as the decimal mark whatever the device locale.
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Six decimals; a null coordinate gives "null".
     */
    public static String formatCoordinate(Double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    /**
     * Indian digit grouping: the last three digits, then groups of two, e.g. 1234567 gives
     * "12,34,567".
     */
    public static String formatPrice(long price) {
        String digits = String.valueOf(Math.abs(price));
        if (digits.length() > 3) {
            // The regex puts a comma at each inner position followed by an even number of digits,
            // so "1234" becomes "12,34".
            String head = digits.substring(0, digits.length() - 3).replaceAll("\\B(?=(\\d{2})+$)", ",");
            digits = head + "," + digits.substring(digits.length() - 3);
        }
        // The sign is removed before grouping and put back in front; e.g. -1500 gives "-1,500".
        return price < 0 ? "-" + digits : digits;
    }

    public static String getStoreUrl(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
