// Stand-in for Play services' StatusPendingResult (obfuscated name c.e.a.d.e.l.j.r): a pending result
// whose holder sets a Status.
package c.e.a.d.e.l.j;

import c.e.a.d.e.l.d_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class r extends BasePendingResult<Status> {
    public r(d_2 client) {
        super(client);
    }
}
