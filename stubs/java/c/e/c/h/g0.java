// Stand-in for Firebase Auth's user-update callback (obfuscated name c.e.c.h.g0): a(user) hands the
// reloaded user back to its FirebaseAuth.
package c.e.c.h;

import com.google.firebase.auth.FirebaseAuth;

public class g0 {
    public final FirebaseAuth auth;
    public final g_2 user;

    public g0(FirebaseAuth auth, g_2 user) {
        this.auth = auth;
        this.user = user;
    }

    public void a(g_2 reloaded) {
        if (auth.f == user) {
            auth.updateCurrentUser(reloaded);
        }
    }
}
