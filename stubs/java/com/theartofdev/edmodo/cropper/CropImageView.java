// Stand-in for the image cropper's CropImageView (not served here); only the nested types the code
// uses: b_2 = CropResult (d = the cropped image's Uri), d_2 = Guidelines, j_2 = RequestSizeOptions.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public static class b_2 {

        public final Uri d;

        public b_2(Uri uri) {
            d = uri;
        }
    }

    public enum d_2 {
        ON
    }

    public enum j_2 {
        NONE, RESIZE_INSIDE
    }
}
