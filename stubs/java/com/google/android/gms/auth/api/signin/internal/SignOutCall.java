// Stand-in for Play services' Google sign-out call: run by GoogleApiClient.execute; signs out
// locally and answers success.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class SignOutCall extends BasePendingResult<Status> {
    public SignOutCall(GoogleApiClient client) {
        super(client);
    }

    @Override
    public void execute(GoogleApiClient client) {
        GoogleSignInHelper.signOutLocally(client.getContext());
        setResult(Status.RESULT_SUCCESS);
    }
}
