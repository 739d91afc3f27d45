// Stand-in for the image cropper's CropImageOptions; only the options the code sets. The guidelines,
// the title and the rotation and flipping switches belong to the crop screen's UI, which this
// stand-in does not have; they are carried along.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CropImageOptions implements Parcelable {

    /**
     * The library starts guidelines at ON_TOUCH and allowRotation and allowFlipping at true; here
     * they start as ON and false.
     */
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
    public CharSequence activityTitle;
    public boolean allowRotation;
    public boolean allowFlipping;
    public boolean allowCounterRotation;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public int outputRequestWidth;
    public int outputRequestHeight;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            options.guidelines = CropImageView.Guidelines.valueOf(in.readString());
            options.activityTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            options.allowRotation = in.readInt() != 0;
            options.allowFlipping = in.readInt() != 0;
            options.allowCounterRotation = in.readInt() != 0;
            options.fixAspectRatio = in.readInt() != 0;
            options.aspectRatioX = in.readInt();
            options.aspectRatioY = in.readInt();
            options.outputRequestWidth = in.readInt();
            options.outputRequestHeight = in.readInt();
            options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.valueOf(in.readString());
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    /**
     * The library's validate checks many more options; this one checks only the aspect ratio and
     * the requested size.
     */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0 ");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guidelines.name());
        TextUtils.writeToParcel(activityTitle, dest, flags);
        dest.writeInt(allowRotation ? 1 : 0);
        dest.writeInt(allowFlipping ? 1 : 0);
        dest.writeInt(allowCounterRotation ? 1 : 0);
        dest.writeInt(fixAspectRatio ? 1 : 0);
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeString(outputRequestSizeOptions.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
