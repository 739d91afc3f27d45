// Stand-in for Firebase Auth's GetTokenResult (obfuscated name c.e.c.h.i_2): a = the ID token.
package c.e.c.h;

public class i_2 {
    public final String a;

    public i_2(String token) {
        this.a = token;
    }
}
