// Stand-in for the image cropper's CropImageActivity (not served here), without the crop screen:
// it crops the image given under "CROP_IMAGE_EXTRA_SOURCE" to the asked aspect ratio, centred,
// shrinks it to fit the requested size when asked (RESIZE_INSIDE), saves it as a JPEG in the cache
// folder and returns its Uri in a CropImage.ActivityResult under "CROP_IMAGE_EXTRA_RESULT" (RESULT_OK), or
// result code 204 when the image cannot be read or saved.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        CropImageOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        Intent result = new Intent();
        try {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(crop(source, options)));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            // On failure the result holds a null Uri and no error, whereas the library's result
            // carries the exception through getError().
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(null));
            setResult(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri crop(Uri source, CropImageOptions options) throws IOException {
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            // The image is decoded whole and its EXIF orientation is ignored, unlike the library,
            // which rotates by EXIF and samples large images down.
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (options.fixAspectRatio) {
            if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                cropWidth = Math.max(1, (int) ((long) height * options.aspectRatioX / options.aspectRatioY));
            } else {
                cropHeight = Math.max(1, (int) ((long) width * options.aspectRatioY / options.aspectRatioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        if (options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.RESIZE_INSIDE && options.outputRequestWidth > 0 && options.outputRequestHeight > 0
                && (cropWidth > options.outputRequestWidth || cropHeight > options.outputRequestHeight)) {
            float scale = Math.min((float) options.outputRequestWidth / cropWidth, (float) options.outputRequestHeight / cropHeight);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
