package b;

import okhttp3.Headers;

/**
 * Adapter: OkHttp 3's Headers, which b.z hands out; a(name) is the header's value or null.
 */
public final class r {

    private final Headers headers;

    r(Headers headers) {
        this.headers = headers;
    }

    public String a(String name) {
        return headers.get(name);
    }
}
