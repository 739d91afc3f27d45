// Stand-in for androidx RoundedBitmapDrawable21 (obfuscated name b.i.g.i.a_2): made by the real
// RoundedBitmapDrawableFactory.
package b.i.g.i;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class a_2 extends b_2 {

    public a_2(Resources resources, Bitmap bitmap) {
        super(RoundedBitmapDrawableFactory.create(resources, bitmap));
    }
}
