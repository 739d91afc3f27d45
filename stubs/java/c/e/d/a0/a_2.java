// Stand-in for Gson's TypeToken (obfuscated name c.e.d.a0.a_2): captures the type argument of an
// anonymous or named subclass in field b, as TypeToken.getType() does.
package c.e.d.a0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {

    public final Type b;

    protected a_2() {
        b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
