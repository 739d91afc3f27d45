// Stand-in for Play services' Status, with the obfuscated members the code uses: e = RESULT_SUCCESS,
// g = RESULT_INTERNAL_ERROR, b_4 = statusCode, c_4 = statusMessage, a(Activity, int) =
// startResolutionForResult, G() = isSuccess. It is the Result (c.e.a.d.e.l.h_2) of a status-only call.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import c.e.a.d.e.l.h_2;

public final class Status implements h_2, Parcelable {
    public static final Status e = new Status(0);
    public static final Status g = new Status(8);

    public final int b_4;
    public final String c_4;
    public final PendingIntent d;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.b_4 = statusCode;
        this.c_4 = statusMessage;
        this.d = pendingIntent;
    }

    public boolean G() {
        return b_4 <= 0;
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (d != null) {
            activity.startIntentSenderForResult(d.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + b_4 + ", statusMessage=" + c_4 + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(b_4);
        out.writeString(c_4);
        out.writeParcelable(d, flags);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), in.readParcelable(PendingIntent.class.getClassLoader()));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
