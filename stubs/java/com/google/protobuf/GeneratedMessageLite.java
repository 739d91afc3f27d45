// Stand-in for protobuf-lite's GeneratedMessageLite, with its unknown fields, invokeOrDie, and the
// nested ExtendableMessage (with its extensions) and GeneratedExtension.
package com.google.protobuf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class GeneratedMessageLite implements MessageLite {

    /**
     * A new set per message here; protobuf starts every message with its shared immutable default
     * instance.
     */
    public UnknownFieldSetLite unknownFields = new UnknownFieldSetLite();

    public static Object invokeOrDie(Method method, Object object, Object... args) {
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

    public abstract static class ExtendableMessage extends GeneratedMessageLite {

        public FieldSet extensions = new FieldSet();
    }

    public static class GeneratedExtension {
    }
}
