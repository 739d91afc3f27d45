// Stand-in for Play services' Google sign-out call (obfuscated name c.e.a.d.b.a.e.d.j_2): run by
// GoogleApiClient.execute; signs out locally and answers success.
package c.e.a.d.b.a.e.d;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class j_2 extends BasePendingResult<Status> {
    public j_2(GoogleApiClient client) {
        super(client);
    }

    @Override
    public void execute(GoogleApiClient client) {
        i_2.a(client.getContext());
        setResult(Status.RESULT_SUCCESS);
    }
}
