// Stand-in for Play services location's settings-check call through a GoogleApiClient. As with
// SettingsClient, the check succeeds.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public final class CheckLocationSettingsCall extends BasePendingResult<LocationSettingsResult> {
    public CheckLocationSettingsCall(GoogleApiClient client, LocationSettingsRequest request) {
        super(client);
    }

    @Override
    public void execute(GoogleApiClient client) {
        // Ignores the request: every setting is reported satisfied, unlike Play services.
        setResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
    }
}
