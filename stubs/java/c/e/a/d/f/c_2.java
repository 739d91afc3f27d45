// Stand-in for Play services' ObjectWrapper (obfuscated name c.e.a.d.f.c_2): new c_2(value) = wrap,
// f(wrapper) = unwrap.
package c.e.a.d.f;

public final class c_2<T> implements b_2 {
    private final T value;

    public c_2(T value) {
        this.value = value;
    }

    public static Object f(b_2 wrapper) {
        if (wrapper instanceof c_2) {
            return ((c_2<?>) wrapper).value;
        }
        throw new IllegalArgumentException("unknown object wrapper: " + wrapper);
    }
}
