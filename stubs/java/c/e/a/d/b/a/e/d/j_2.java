// Stand-in for Play services' Google sign-out call (obfuscated name c.e.a.d.b.a.e.d.j_2): run by
// GoogleApiClient.b (execute); signs out locally and answers success.
package c.e.a.d.b.a.e.d;

import c.e.a.d.e.l.d_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class j_2 extends BasePendingResult<Status> {
    public j_2(d_2 client) {
        super(client);
    }

    @Override
    public void execute(d_2 client) {
        i_2.a(client.e());
        a(Status.e);
    }
}
