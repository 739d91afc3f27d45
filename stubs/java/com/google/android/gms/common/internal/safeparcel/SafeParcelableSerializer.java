// Stand-in for Play services' SafeParcelableSerializer: a parcelable travels in an intent extra as
// its parcel's bytes.
package com.google.android.gms.common.internal.safeparcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelableSerializer {
    private SafeParcelableSerializer() {
    }

    /** The parcel's bytes under the key. */
    public static <T extends Parcelable> void serializeToIntentExtra(T safeParcelable, Intent intent, String key) {
        Parcel parcel = Parcel.obtain();
        safeParcelable.writeToParcel(parcel, 0);
        intent.putExtra(key, parcel.marshall());
        parcel.recycle();
    }

    /** Reads the parcel bytes under the key; an extra put as a Parcelable is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> T deserializeFromIntentExtra(Intent intent, String key, Parcelable.Creator<T> creator) {
        byte[] bytes = intent.getByteArrayExtra(key);
        if (bytes == null) {
            // Unlike Play services, which returns null when no byte array is under the key.
            return (T) intent.getParcelableExtra(key);
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        T value = creator.createFromParcel(parcel);
        parcel.recycle();
        return value;
    }
}
