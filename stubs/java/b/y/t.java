// Stand-in for an R8-merged helper class (b.y.t) that has no library of its own. Each member hands on
// to the helper it was merged from: Volley's request queue and the install referrer's verbose log.
package b.y;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class t {

    private static RequestQueue requestQueue;
    private static Context queueContext;

    /** Volley.newRequestQueue, made once for the application (again when the application changes). */
    public static synchronized RequestQueue a(Context context) {
        Context application = context.getApplicationContext();
        if (requestQueue == null || queueContext != application) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(application);
            queueContext = application;
        }
        return requestQueue;
    }

    /** InstallReferrerCommons.logVerbose */
    public static void b(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }
}
