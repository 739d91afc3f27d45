// Stand-in for Play services location's SettingsClient (what c.e.a.d.i.d_2.a(Activity) gives):
// a(request) = checkLocationSettings. There is no device setting to switch here, so the check
// succeeds.
package c.e.a.d.i;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    public Task<f_2> a(e_2 request) {
        return Tasks.forResult(new f_2());
    }
}
