// Stand-in for Play services' ResultCallback (obfuscated name c.e.a.d.e.l.i_2): a(result) = onResult.
package c.e.a.d.e.l;

public interface i_2<R extends h_2> {
    void a(R result);
}
