// Stand-in for Play services' GoogleSignInClient (obfuscated name c.e.a.d.b.a.e.b_2): a = the context,
// c_4 = the options, g = its GoogleApiClient, c() = the kind of sign-in. The stand-in's kind is 3:
// sign-in runs locally (no Play services), so sign-out finishes at once, and the switch table
// c.e.a.d.b.a.e.i_2.a sends it to the plain sign-in intent.
package c.e.a.d.b.a.e;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

public class b_2 {
    public final Context a;
    public final GoogleSignInOptions c_4;
    public final GoogleApiClient g;

    public b_2(Activity activity, GoogleSignInOptions options) {
        this.a = activity;
        this.c_4 = options;
        this.g = new GoogleApiClient.Builder(activity).build();
    }

    public int c() {
        return 3;
    }
}
