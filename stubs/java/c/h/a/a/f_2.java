// Stand-in for the image cropper's CropImageOptions (obfuscated name c.h.a.a.f_2): l = fix the
// aspect ratio, m:n = that ratio, J x K = requested output size, L = how to meet it, a() = validate.
// d (guidelines), E (title) and the switches P, Q, R belong to the crop screen's UI, which this
// stand-in does not have; they are carried along.
package c.h.a.a;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.theartofdev.edmodo.cropper.CropImageView;

public class f_2 implements Parcelable {

    public CropImageView.d_2 d = CropImageView.d_2.ON;
    public CharSequence E;
    public boolean P;
    public boolean Q;
    public boolean R;
    public boolean l;
    public int m = 1;
    public int n = 1;
    public int J;
    public int K;
    public CropImageView.j_2 L = CropImageView.j_2.NONE;

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.d = CropImageView.d_2.valueOf(in.readString());
            options.E = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            options.P = in.readInt() != 0;
            options.Q = in.readInt() != 0;
            options.R = in.readInt() != 0;
            options.l = in.readInt() != 0;
            options.m = in.readInt();
            options.n = in.readInt();
            options.J = in.readInt();
            options.K = in.readInt();
            options.L = CropImageView.j_2.valueOf(in.readString());
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };

    /** validate */
    public void a() {
        if (m <= 0 || n <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (J < 0 || K < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0 ");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(d.name());
        TextUtils.writeToParcel(E, dest, flags);
        dest.writeInt(P ? 1 : 0);
        dest.writeInt(Q ? 1 : 0);
        dest.writeInt(R ? 1 : 0);
        dest.writeInt(l ? 1 : 0);
        dest.writeInt(m);
        dest.writeInt(n);
        dest.writeInt(J);
        dest.writeInt(K);
        dest.writeString(L.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
