// Stand-in for protobuf-lite's GeneratedMessageLite (obfuscated name c.e.e.j_2): b = unknown
// fields, a(Method, Object) = invokeOrDie; nested e_2 = ExtendableMessage (c = its extensions),
// g_2 = GeneratedExtension.
package c.e.e;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class j_2 implements n {

    public s b = new s();

    public static Object a(Method method, Object object, Object... args) {
        try {
            return method.invoke(object, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
            }
        }
    }

    public abstract static class e_2 extends j_2 {

        public i_2 c = new i_2();
    }

    public static class g_2 {
    }
}
