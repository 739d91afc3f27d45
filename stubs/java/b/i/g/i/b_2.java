// Stand-in for androidx RoundedBitmapDrawable (obfuscated name b.i.g.i.b_2): the real drawable
// (whose constructor is not public) wrapped, with a(boolean) = setCircular.
package b.i.g.i;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

public abstract class b_2 extends DrawableWrapper {

    protected b_2(RoundedBitmapDrawable drawable) {
        super(drawable);
    }

    public void a(boolean circular) {
        ((RoundedBitmapDrawable) getDrawable()).setCircular(circular);
    }
}
