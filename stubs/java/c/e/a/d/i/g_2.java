// Stand-in for Play services location's LocationSettingsResult (obfuscated name c.e.a.d.i.g_2):
// the Result of a settings check through a GoogleApiClient; field a = its Status.
package c.e.a.d.i;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class g_2 implements Result {
    public final Status a;

    public g_2(Status status) {
        this.a = status;
    }
}
