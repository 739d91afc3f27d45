// Stand-in for Play services' GoogleSignInResult (obfuscated name c.e.a.d.b.a.e.c_2): a = the Status,
// b = the account (null unless signed in).
package c.e.a.d.b.a.e;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c_2 {
    public final Status a;
    public final GoogleSignInAccount b;

    public c_2(GoogleSignInAccount account, Status status) {
        this.b = account;
        this.a = status;
    }
}
