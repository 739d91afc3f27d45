// Stand-in for Play services' Auth (obfuscated name c.e.a.d.b.a.a_2): e = CREDENTIALS_API, a = the
// credentials client key (GoogleApiClient.a(a) gives the credentials client, whose E holds its
// options).
package c.e.a.d.b.a;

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

    public static final c.e.a.d.e.l.a_2.ClientKey<CredentialsClient> a = new c.e.a.d.e.l.a_2.ClientKey<>();
    public static final c.e.a.d.e.l.a_2 e = new c.e.a.d.e.l.a_2("Auth.CREDENTIALS_API", a,
            new CredentialsClient(new a_3()));
}
