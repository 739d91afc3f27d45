// Stand-in for protobuf-lite's FieldSet (obfuscated name c.e.e.i_2), whose fields the code reads
// directly: a = the fields by descriptor, c_4 = whether some value is a lazy field.
package c.e.e;

import java.util.Map;
import java.util.HashMap;

public final class i_2 {

    public final Map<Object, Object> a = new HashMap<>();
    public boolean c_4;
}
