// Stand-in for the maps library's internal wrapper (obfuscated name c.e.a.d.j.q) that hands a
// GoogleMap map-click listener (b_2.e_2) to the map delegate.
package c.e.a.d.j;

public final class q {
    public final b_2.e_2 a;

    public q(b_2.e_2 listener) {
        this.a = listener;
    }
}
