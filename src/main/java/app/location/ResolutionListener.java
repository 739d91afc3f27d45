/*
 * Handles the result of the location-settings check. Success needs nothing further. A failure with
 * RESOLUTION_REQUIRED launches the resolution flow on the activity. Other failures and launch
 * errors are ignored. The tracker argument is not kept.
 */
package app.location;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ResolutionListener implements OnCompleteListener<LocationSettingsResponse> {
    public final Activity activity;

    public ResolutionListener(LocationTracker locationTracker, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> completedTask) {
        try {
            // Rethrows the task's failure as ApiException; on success the returned response is not
            // used.
            completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
            if (e.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // A RESOLUTION_REQUIRED status is carried by a ResolvableApiException, which
                    // makes this cast hold.
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // The user's choice comes back to the activity's onActivityResult with request
                    // code 199.
                    resolvable.startResolutionForResult(activity, 199);
                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
            }
        }
    }
}
