// Stand-in for the R8 outline class (c.a.b.a.a_2, R8's generated outline support): no library, each
// member is the short code sequence that R8 moved out of the call sites.
package c.a.b.a;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

public class a_2 {

    public static StringBuilder a(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }

    public static HashMap<String, String> c(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Appends the string resource, then the given text. */
    public static void a(Activity activity, int resId, StringBuilder builder, String text) {
        builder.append(activity.getString(resId));
        builder.append(text);
    }

    /** Appends the string resource, then shows the whole message as a short toast. */
    public static void a(Activity activity, int resId, StringBuilder builder, Activity toastContext) {
        builder.append(activity.getString(resId));
        Toast.makeText(toastContext, builder.toString(), Toast.LENGTH_SHORT).show();
    }
}
