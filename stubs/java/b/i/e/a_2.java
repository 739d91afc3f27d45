// Stand-in for androidx ActivityCompat (obfuscated name b.i.e.a_2): hands on to the real class.
package b.i.e;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
