// Stand-in for the maps library's internal wrapper (obfuscated name c.e.a.d.j.p) that hands a
// GoogleMap camera-idle listener (b_2.c_2) to the map delegate.
package c.e.a.d.j;

public final class p {
    public final b_2.c_2 a;

    public p(b_2.c_2 listener) {
        this.a = listener;
    }
}
