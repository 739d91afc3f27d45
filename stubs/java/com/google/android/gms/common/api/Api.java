// Stand-in for Play services' Api: an API a GoogleApiClient is built with. An API that hands out a
// client object names it with a ClientKey (read back through GoogleApiClient.getClient(key)).
package com.google.android.gms.common.api;

public class Api {

    public static final class ClientKey<C> {
    }

    public final String name;
    public final ClientKey<?> key;
    public final Object client;

    public Api(String name) {
        this(name, null, null);
    }

    public <C> Api(String name, ClientKey<C> key, C client) {
        this.name = name;
        this.key = key;
        this.client = client;
    }
}
