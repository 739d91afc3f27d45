// Stand-in for Play services' GoogleSignInAccount: the account id, the ID token and the server auth
// code (none is asked for: null). The stand-in's ID token is
// base64url-without-padding(UTF-8 JSON {"sub":id,"email":..,"name":..}), which the FirebaseAuth
// stand-in reads through GoogleAuthCredential.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /**
     * Only these three fields are kept. Play services' account also gives the e-mail, the display
     * name and the photo.
     */
    private final String id;
    private final String idToken;
    private final String serverAuthCode;

    public GoogleSignInAccount(String id, String idToken, String serverAuthCode) {
        this.id = id;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
