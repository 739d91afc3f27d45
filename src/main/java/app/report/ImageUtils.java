package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import in.nortavia.areacalculator.R;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    public static void loadImageInto(Context context, String url, ImageView imageView) {
        // ic_user is set through both b() and a() before these options are applied to the request.
        c.b.a.r.g_2 options = (c.b.a.r.g_2) new c.b.a.r.g_2()
                .b(R.drawable.ic_user)
                .a(R.drawable.ic_user);

        ((GlideRequestBuilder) c.e.c.t.AppUtils.getAppComponent(context).c().a(url))
                .applyOptions(options)
                .a(imageView);

    }

    /**
     * Encodes as JPEG at quality 50. A null image is encoded as zero bytes. DEFAULT flags put line
     * breaks in the output.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (image != null) {
            image.compress(Bitmap.CompressFormat.JPEG,50,baos);
        }
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }
}
