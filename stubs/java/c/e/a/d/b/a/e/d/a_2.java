// Stand-in for Play services' GoogleSignInOptionsExtensionParcelable (obfuscated name
// c.e.a.d.b.a.e.d.a_2): an options extension; a = its type.
package c.e.a.d.b.a.e.d;

public class a_2 {
    public final int a;

    public a_2(int type) {
        this.a = type;
    }
}
