// Stand-in for Play services' Api (obfuscated name c.e.a.d.e.l.a_2): an API a GoogleApiClient is built
// with. An API that hands out a client object names it with a ClientKey (read back through
// GoogleApiClient.a(key)).
package c.e.a.d.e.l;

public class a_2 {

    /** Api.ClientKey */
    public static final class ClientKey<C> {
    }

    public final String name;
    public final ClientKey<?> key;
    public final Object client;

    public a_2(String name) {
        this(name, null, null);
    }

    public <C> a_2(String name, ClientKey<C> key, C client) {
        this.name = name;
        this.key = key;
        this.client = client;
    }
}
