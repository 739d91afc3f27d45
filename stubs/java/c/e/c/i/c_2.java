// Stand-in for the Firebase component factory that gives a fixed value (obfuscated name c.e.c.i.c_2).
package c.e.c.i;

public final class c_2 {
    private final Object value;

    public c_2(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
