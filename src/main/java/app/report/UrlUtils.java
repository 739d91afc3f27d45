/*
 * One static check against Android's Patterns.WEB_URL; a null argument throws
 * NullPointerException.
 */
package app.report;

import android.util.Patterns;

public class UrlUtils {
    /**
     * The whole string must match Patterns.WEB_URL, not just part of it.
     */
    public static boolean isUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
