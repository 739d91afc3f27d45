// Stand-in for Play services' ResolvableApiException: an ApiException whose Status (field a) can start
// a resolution (a(Activity, int)).
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
