// Stand-in for Firebase Auth's reload request (obfuscated name c.e.c.h.v.a.i_2): the stand-in keeps no
// account data beyond the signed-in user, so the reloaded user is the same one.
package c.e.c.h.v.a;

public class i_2 extends a1 {
    @Override
    public void run() {
        if (callback != null && user != null) {
            callback.a(user);
        }
    }
}
