// Stand-in for the image cropper's CropImageView (not served here); only the nested types the code
// uses: CropResult (the cropped image's Uri), Guidelines and RequestSizeOptions.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public static class CropResult {

        private final Uri mUri;

        public CropResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }

    /**
     * The library's enums also hold OFF, ON_TOUCH, SAMPLING, RESIZE_FIT and RESIZE_EXACT.
     */
    public enum Guidelines {
        ON
    }

    public enum RequestSizeOptions {
        NONE, RESIZE_INSIDE
    }
}
