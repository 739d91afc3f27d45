// Stand-in for Play services location's LocationServices (obfuscated name c.e.a.d.i.d_2):
// a(Context) = getFusedLocationProviderClient, a(Activity) = getSettingsClient, c_4 = API.
package c.e.a.d.i;

import android.app.Activity;
import android.content.Context;

public final class d_2 {
    public static final c.e.a.d.e.l.a_2 c_4 = new c.e.a.d.e.l.a_2("LocationServices.API");

    private d_2() {
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static SettingsClient a(Activity activity) {
        return new SettingsClient();
    }
}
