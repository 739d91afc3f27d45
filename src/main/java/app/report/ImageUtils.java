/*
 * Image helpers: one loads a URL into an ImageView with a user icon fallback, and the other turns
 * a bitmap into Base64 text.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import in.nortavia.areacalculator.R;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    public static void loadImageInto(Context context, String url, ImageView imageView) {
        // ic_user is set through both placeholder() and error() before these options are applied to
        // the request.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user);

        c.e.c.t.AppUtils.getRequestManager(context).asDrawable().load(url)
                .apply(options)
                .into(imageView);

    }

    public static String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (image != null) {
            // JPEG at quality 50; a null image skips compression, so zero bytes are encoded.
            image.compress(Bitmap.CompressFormat.JPEG,50,baos);
        }
        // Base64.DEFAULT wraps the output into lines of 76 characters separated by newlines.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
