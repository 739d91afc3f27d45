// Stand-in for Play services' AdvertisingIdClient (obfuscated name c.e.a.d.a.a.a_2): a(Context) =
// getAdvertisingIdInfo. As the device's service does, it answers with an id made once per install
// (a random UUID, kept in the stand-in's own preferences) and the same id each time after.
package c.e.a.d.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class a_2 {

    /** AdvertisingIdClient.Info: a = the advertising id. */
    public static final class a_3 {
        public final String a;

        public a_3(String advertisingId) {
            this.a = advertisingId;
        }
    }

    public static synchronized a_3 a(Context context)
            throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return new a_3(id);
    }
}
