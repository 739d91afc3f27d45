// Stand-in for Play services' PendingResultUtil: DEFAULT_STATUS_CONVERTER turns a failed Status into
// an ApiException (a ResolvableApiException when the Status has a resolution).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class PendingResultUtil {

    public interface StatusConverter {
        ApiException convert(Status status);
    }

    public static final StatusConverter DEFAULT_STATUS_CONVERTER = new StatusConverter() {
        @Override
        public ApiException convert(Status status) {
            return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
        }
    };
}
