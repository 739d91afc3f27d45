// Stand-in for Play services' GoogleApiAvailability (obfuscated name c.e.a.d.e.e_2): d = the instance,
// a(Context, int) = isGooglePlayServicesAvailable, a(Activity, int, int) = getErrorDialog. The
// stand-ins of the services the app uses are there, so the check answers 0 (SUCCESS).
package c.e.a.d.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class e_2 {
    public static final e_2 d = new e_2();

    public int a(Context context, int minApkVersion) {
        return 0;
    }

    public Dialog a(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
