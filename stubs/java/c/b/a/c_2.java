// Stand-in for Glide (obfuscated name c.b.a.c_2): hands out request managers (c.b.a.j_2) made by the
// app's generated API (its GlideRequestManager, found by name as Glide finds its generated module),
// or plain ones when there is none. Loading is done by the real Glide (com.bumptech.glide).
package c.b.a;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class c_2 {

    private static final String GENERATED_REQUEST_MANAGER = "app.report.GlideRequestManager";

    private static final c_2 GLIDE = new c_2();

    private c_2() {
    }

    /** with(Context) */
    public static j_2 c(Context context) {
        return requestManager(context);
    }

    /** with(Activity) */
    public static j_2 a(Activity activity) {
        return requestManager(activity);
    }

    /** getRetriever */
    public static Retriever b(Context context) {
        return new Retriever();
    }

    /** Glide's RequestManagerRetriever: a(activity) = get(activity). */
    public static final class Retriever {

        public j_2 a(FragmentActivity activity) {
            return requestManager(activity);
        }
    }

    private static j_2 requestManager(Context context) {
        try {
            return (j_2) Class.forName(GENERATED_REQUEST_MANAGER)
                    .getConstructor(c_2.class, c.b.a.o.h_2.class, c.b.a.o.m.class, Context.class)
                    .newInstance(GLIDE, null, null, context);
        } catch (ClassNotFoundException e) {
            return new j_2(GLIDE, null, null, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
