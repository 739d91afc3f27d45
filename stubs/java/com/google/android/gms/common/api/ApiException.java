// Stand-in for Play services' ApiException: field a = the Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status a;

    public ApiException(Status status) {
        super(status.b_4 + ": " + (status.c_4 != null ? status.c_4 : ""));
        this.a = status;
    }
}
