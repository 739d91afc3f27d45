// Stand-in for Play services' Auth: CREDENTIALS_API, and the key (CREDENTIALS_CLIENT_KEY) under which
// a GoogleApiClient built with it hands out the credentials client, whose options are
// AuthCredentialsOptions.
package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.Api;

public class Auth {

    public static final class AuthCredentialsOptions {
    }

    /** The credentials client that a GoogleApiClient built with CREDENTIALS_API hands out. */
    public static final class CredentialsApiClient {
        public final AuthCredentialsOptions options;

        public CredentialsApiClient(AuthCredentialsOptions options) {
            this.options = options;
        }
    }

    public static final Api.ClientKey<CredentialsApiClient> CREDENTIALS_CLIENT_KEY = new Api.ClientKey<>();
    public static final Api CREDENTIALS_API = new Api("Auth.CREDENTIALS_API", CREDENTIALS_CLIENT_KEY,
            new CredentialsApiClient(new AuthCredentialsOptions()));
}
