package b;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Adapter: OkHttp 3's ResponseBody, which b.z hands out; e() reads it as a string.
 */
public final class aa {

    private final ResponseBody body;

    aa(ResponseBody body) {
        this.body = body;
    }

    public String e() throws IOException {
        return body.string();
    }
}
