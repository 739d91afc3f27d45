// Stand-in for a type-capture class (obfuscated name c.e.b.c.h_2): a subclass's type argument in
// field a, for Gson's fromJson(String, Type).
package c.e.b.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class h_2<T> {

    public final Type a;

    protected h_2() {
        a = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
