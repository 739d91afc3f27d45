// Stand-in for Play services' PendingResultUtil (obfuscated name c.e.a.d.e.n.t): a = the default
// StatusConverter (a failed Status to an ApiException).
package c.e.a.d.e.n;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class t {

    /** PendingResultUtil.StatusConverter */
    public interface b_2 {
        ApiException a(Status status);
    }

    public static final b_2 a = new b_2() {
        @Override
        public ApiException a(Status status) {
            return status.d != null ? new ResolvableApiException(status) : new ApiException(status);
        }
    };
}
