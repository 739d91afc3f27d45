// Stand-in for the top-level obfuscated class j.r (an HTTP URL, likely OkHttp's HttpUrl; no library is
// used): b() = the encoded path, d() = the encoded query or null.
package j;

import java.net.URI;

public final class r {

    private final URI uri;

    public r(String url) {
        uri = URI.create(url);
    }

    /** encodedPath */
    public String b() {
        return uri.getRawPath();
    }

    /** encodedQuery */
    public String d() {
        return uri.getRawQuery();
    }
}
