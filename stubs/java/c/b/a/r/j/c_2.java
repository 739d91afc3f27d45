// Stand-in for Glide's CustomTarget (obfuscated name c.b.a.r.j.c_2): a(resource, transition) =
// onResourceReady, c(placeholder) = onLoadCleared; c.b.a.i_2 hands both on from a real target.
package c.b.a.r.j;

import android.graphics.drawable.Drawable;

public abstract class c_2 {

    public abstract void a(Object resource, c.b.a.r.k.b_2 transition);

    public abstract void c(Drawable placeholder);
}
