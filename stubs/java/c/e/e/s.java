// Stand-in for protobuf-lite's UnknownFieldSetLite (obfuscated name c.e.e.s), whose fields the code
// reads directly: a = count, b = tags, c = values.
package c.e.e;

public final class s {

    public int a;
    public int[] b = new int[0];
    public Object[] c = new Object[0];
}
