// Stand-in for Play services location's settings-check call through a GoogleApiClient (obfuscated
// name c.e.a.d.h.j.b0). As with SettingsClient, the check succeeds.
package c.e.a.d.h.j;

import c.e.a.d.i.e_2;
import c.e.a.d.i.g_2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class b0 extends BasePendingResult<g_2> {
    public b0(GoogleApiClient client, e_2 request) {
        super(client);
    }

    @Override
    public void execute(GoogleApiClient client) {
        setResult(new g_2(Status.RESULT_SUCCESS));
    }
}
