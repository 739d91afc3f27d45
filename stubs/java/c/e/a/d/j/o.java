// Stand-in for the maps library's internal wrapper (obfuscated name c.e.a.d.j.o) that hands a
// GoogleMap camera-move listener (b_2.d_2) to the map delegate.
package c.e.a.d.j;

public final class o {
    public final b_2.d_2 a;

    public o(b_2.d_2 listener) {
        this.a = listener;
    }
}
