// Stand-in for Volley's RetryPolicy (obfuscated name c.a.c.n): a real RetryPolicy whose methods hand
// on to the obfuscated a() (timeout), b() (retry count) and a(VolleyError) (retry).
package c.a.c;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public interface n extends RetryPolicy {

    int a();

    int b();

    void a(VolleyError error) throws VolleyError;

    @Override
    default int getCurrentTimeout() {
        return a();
    }

    @Override
    default int getCurrentRetryCount() {
        return b();
    }

    @Override
    default void retry(VolleyError error) throws VolleyError {
        a(error);
    }
}
