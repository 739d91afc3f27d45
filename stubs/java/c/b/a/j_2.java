// Stand-in for Glide's RequestManager (obfuscated name c.b.a.j_2): makes the request builders
// (c.b.a.i_2) with its default options; the real Glide does the loading.
package c.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class j_2 {

    /** glide */
    public final c_2 a;
    /** context */
    public final Context b_4;

    c.b.a.r.g_2 defaultOptions;

    public j_2(c_2 glide, c.b.a.o.h_2 lifecycle, c.b.a.o.m treeNode, Context context) {
        a = glide;
        b_4 = context;
        b(new c.b.a.r.g_2());
    }

    /** asBitmap */
    public i_2<Bitmap> b() {
        return a(Bitmap.class);
    }

    /** asDrawable */
    public i_2<Drawable> c() {
        return a(Drawable.class);
    }

    /** as */
    public i_2 a(Class resourceClass) {
        return new i_2<>(a, this, resourceClass, b_4);
    }

    /** setRequestOptions */
    protected void b(c.b.a.r.g_2 options) {
        defaultOptions = (c.b.a.r.g_2) options.clone();
    }

    /** applyDefaultRequestOptions */
    public j_2 a(c.b.a.r.g_2 options) {
        defaultOptions.a(options);
        return this;
    }

    /** load */
    public i_2 a(Bitmap bitmap) {
        return c().a(bitmap);
    }

    /** load */
    public i_2 a(String string) {
        return c().a(string);
    }

    /** load */
    public i_2 a_7(Object model) {
        return c().a(model);
    }
}
