// Stand-in for Glide's SimpleTarget (obfuscated name c.b.a.r.j.g_2): a target that ignores clearing.
package c.b.a.r.j;

import android.graphics.drawable.Drawable;

public abstract class g_2 extends c_2 {

    @Override
    public void c(Drawable placeholder) {
    }
}
