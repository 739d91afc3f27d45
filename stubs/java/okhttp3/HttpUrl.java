// Stand-in for OkHttp's HttpUrl (not on the class path): the encoded path, and the encoded query or
// null.
package okhttp3;

import java.net.URI;

public final class HttpUrl {

    private final URI uri;

    private HttpUrl(String url) {
        uri = URI.create(url);
    }

    public static HttpUrl get(String url) {
        return new HttpUrl(url);
    }

    public String encodedPath() {
        return uri.getRawPath();
    }

    public String encodedQuery() {
        return uri.getRawQuery();
    }
}
