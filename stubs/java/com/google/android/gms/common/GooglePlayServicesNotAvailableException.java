// Stand-in for Play services' GooglePlayServicesNotAvailableException (thrown by the advertising-id
// stand-in: Play services are not there).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
