// Stand-in for androidx ContextCompat (obfuscated name b.i.f.a_2): hands on to the real class.
package b.i.f;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int a(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable c(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
