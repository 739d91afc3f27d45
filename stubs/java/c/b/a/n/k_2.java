// Stand-in for Glide's Transformation (obfuscated name c.b.a.n.k_2): a real bitmap Transformation.
package c.b.a.n;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public interface k_2 extends Transformation<Bitmap> {
}
