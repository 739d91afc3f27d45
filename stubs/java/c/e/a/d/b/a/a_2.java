// Stand-in for Play services' Auth (obfuscated name c.e.a.d.b.a.a_2): e = CREDENTIALS_API, a = the
// credentials client key (GoogleApiClient.a(a) gives the credentials client, whose E holds its
// options).
package c.e.a.d.b.a;

import com.google.android.gms.common.api.Api;

public class a_2 {

    /** Auth.AuthCredentialsOptions */
    public static final class a_3 {
    }

    /** The credentials client that a GoogleApiClient built with CREDENTIALS_API hands out. */
    public static final class CredentialsClient {
        public final a_3 E;

        public CredentialsClient(a_3 options) {
            this.E = options;
        }
    }

    public static final Api.ClientKey<CredentialsClient> a = new Api.ClientKey<>();
    public static final Api e = new Api("Auth.CREDENTIALS_API", a,
            new CredentialsClient(new a_3()));
}
