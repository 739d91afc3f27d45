// Stand-in for Play services' LifecycleActivity (obfuscated name c.e.a.d.e.l.j.i_2): the activity that
// auto-manages a GoogleApiClient.
package c.e.a.d.e.l.j;

import android.app.Activity;

public class i_2 {
    public final Activity a;

    public i_2(Activity activity) {
        this.a = activity;
    }
}
