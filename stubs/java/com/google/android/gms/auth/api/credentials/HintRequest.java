// Stand-in for Play services' HintRequest (what the phone-number / e-mail hint picker is asked for).
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

public class HintRequest implements Parcelable {
    public final int versionCode;
    public final CredentialPickerConfig hintPickerConfig;
    public final boolean emailAddressIdentifierSupported;
    public final boolean phoneNumberIdentifierSupported;
    public final String[] accountTypes;
    public final boolean idTokenRequested;
    public final String serverClientId;
    public final String idTokenNonce;

    public HintRequest(int versionCode, CredentialPickerConfig hintPickerConfig, boolean emailAddressIdentifierSupported,
            boolean phoneNumberIdentifierSupported, String[] accountTypes, boolean idTokenRequested,
            String serverClientId, String idTokenNonce) {
        this.versionCode = versionCode;
        this.hintPickerConfig = hintPickerConfig;
        this.emailAddressIdentifierSupported = emailAddressIdentifierSupported;
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
        this.accountTypes = accountTypes;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.idTokenNonce = idTokenNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written raw in constructor order and read back in the same order. Play
        // services writes a SafeParcelable with field headers, so the two layouts do not match.
        out.writeInt(versionCode);
        out.writeParcelable(hintPickerConfig, flags);
        out.writeInt(emailAddressIdentifierSupported ? 1 : 0);
        out.writeInt(phoneNumberIdentifierSupported ? 1 : 0);
        out.writeStringArray(accountTypes);
        out.writeInt(idTokenRequested ? 1 : 0);
        out.writeString(serverClientId);
        out.writeString(idTokenNonce);
    }

    public static final Creator<HintRequest> CREATOR = new Creator<HintRequest>() {
        @Override
        public HintRequest createFromParcel(Parcel in) {
            return new HintRequest(in.readInt(),
                    in.<CredentialPickerConfig>readParcelable(CredentialPickerConfig.class.getClassLoader()),
                    in.readInt() != 0, in.readInt() != 0, in.createStringArray(), in.readInt() != 0,
                    in.readString(), in.readString());
        }

        @Override
        public HintRequest[] newArray(int size) {
            return new HintRequest[size];
        }
    };
}
