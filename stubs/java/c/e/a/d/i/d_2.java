// Stand-in for Play services location's LocationServices (obfuscated name c.e.a.d.i.d_2):
// a(Context) = getFusedLocationProviderClient, a(Activity) = getSettingsClient, c_4 = API.
package c.e.a.d.i;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class d_2 {
    public static final Api c_4 = new Api("LocationServices.API");

    private d_2() {
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static SettingsClient a(Activity activity) {
        return new SettingsClient();
    }
}
