// Stand-in for Play services' ConnectionResult (obfuscated name c.e.a.d.e.b_2): the reason a
// GoogleApiClient connection failed.
package c.e.a.d.e;

public class b_2 {
    public final int b;

    public b_2(int statusCode) {
        this.b = statusCode;
    }
}
