// Stand-in for protobuf-lite's FieldSet, whose fields the code reads directly: the fields by
// descriptor, and whether some value is a lazy field.
package com.google.protobuf;

import java.util.Map;
import java.util.HashMap;

public final class FieldSet {

    public final Map<Object, Object> fields = new HashMap<>();
    public boolean hasLazyField;
}
