// Stand-in for Firebase Auth's AuthResult (obfuscated name c.e.c.h.d_2): a = the signed-in user.
package c.e.c.h;

public class d_2 {
    public final g_2 a;

    public d_2(g_2 user) {
        this.a = user;
    }
}
