// Stand-in for an R8-merged helper class (b.y.t) that has no library of its own. Each member hands on
// to the helper it was merged from: Play services Preconditions (checkNotNull/checkArgument/
// checkNotEmpty), ApiExceptionUtil.fromStatus and SafeParcelableSerializer (intent extras).
package b.y;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class t {

    /** checkNotNull */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** checkNotNull with a message */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** checkArgument */
    public static void a(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** checkNotEmpty */
    public static String b(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** checkNotEmpty with a message */
    public static String a(String string, Object message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return string;
    }

    /** ApiExceptionUtil.fromStatus */
    public static ApiException a(Status status) {
        return new ApiException(status);
    }

    /** SafeParcelableSerializer.serializeToIntentExtra: the parcel's bytes under the key. */
    public static void a(HintRequest request, Intent intent, String key) {
        Parcel parcel = Parcel.obtain();
        ((Parcelable) request).writeToParcel(parcel, 0);
        intent.putExtra(key, parcel.marshall());
        parcel.recycle();
    }

    /**
     * SafeParcelableSerializer.deserializeFromIntentExtra: reads the parcel bytes under the key; an
     * extra put as a Parcelable is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T a(Intent intent, String key, Parcelable.Creator<T> creator) {
        byte[] bytes = intent.getByteArrayExtra(key);
        if (bytes == null) {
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
