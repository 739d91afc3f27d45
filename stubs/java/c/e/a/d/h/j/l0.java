// Stand-in for Play services location's removeLocationUpdates call through a GoogleApiClient
// (obfuscated name c.e.a.d.h.j.l0).
package c.e.a.d.h.j;

import c.e.a.d.i.a_2;
import c.e.a.d.i.c_2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class l0 extends BasePendingResult<Status> {
    private final c_2 listener;

    public l0(GoogleApiClient client, c_2 listener) {
        super(client);
        this.listener = listener;
    }

    @Override
    public void execute(GoogleApiClient client) {
        a_2.unregister(client.getContext(), listener);
        setResult(Status.RESULT_SUCCESS);
    }
}
