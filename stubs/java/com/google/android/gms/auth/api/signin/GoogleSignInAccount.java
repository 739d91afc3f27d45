// Stand-in for Play services' GoogleSignInAccount, with the obfuscated fields the code reads: b_4 = the
// account id, c_4 = the ID token, f = the server auth code (none is asked for: null). The stand-in's ID
// token is base64url-without-padding(UTF-8 JSON {"sub":id,"email":..,"name":..}), which the
// FirebaseAuth stand-in reads through GoogleAuthCredential (c.e.c.h.k_2).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String b_4;
    public final String c_4;
    public final String f;

    public GoogleSignInAccount(String id, String idToken, String serverAuthCode) {
        this.b_4 = id;
        this.c_4 = idToken;
        this.f = serverAuthCode;
    }
}
