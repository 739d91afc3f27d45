// Stand-in for Play services' AdvertisingIdClient (obfuscated name c.e.a.d.a.a.a_2): a(Context) =
// getAdvertisingIdInfo. There are no Play services to give an advertising id, so it takes the
// documented failure path and throws GooglePlayServicesNotAvailableException.
package c.e.a.d.a.a;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class a_2 {

    /** AdvertisingIdClient.Info: a = the advertising id. */
    public static final class a_3 {
        public final String a;

        public a_3(String advertisingId) {
            this.a = advertisingId;
        }
    }

    public static a_3 a(Context context)
            throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
        // ConnectionResult.SERVICE_MISSING
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
