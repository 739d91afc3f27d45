// Stand-in for RxJava 2's ObjectHelper (obfuscated name h.a.c.a.a_2): hands on to the real one.
package h.a.c.a;

import io.reactivex.internal.functions.ObjectHelper;

public class a_2 {

    /** requireNonNull */
    public static <T> T a(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
