// Stand-in for Firebase Auth's FirebaseUser (obfuscated name c.e.c.h.g_2): H() = its FirebaseApp.
// The one kind of user is c.e.c.h.w.e0.
package c.e.c.h;

import com.google.firebase.FirebaseApp;

public abstract class g_2 {
    public abstract FirebaseApp H();

    public abstract String getEmail();
}
