// Stand-in for the switch table over GoogleSignInClient's kind of sign-in (obfuscated name
// c.e.a.d.b.a.e.i_2): a[kind - 1] is the case the caller takes; kind 3 (the stand-in's, see b_2)
// takes case 2, the plain sign-in intent.
package c.e.a.d.b.a.e;

public class i_2 {
    public static final int[] a = {1, 2, 2};
}
