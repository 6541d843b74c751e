package b;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adapter: OkHttp 3's RequestBody under the name the app's code uses.
 */
public final class y {

    final RequestBody body;

    y(RequestBody body) {
        this.body = body;
    }

    public static y a(t contentType, String content) {
        return new y(RequestBody.create(contentType.mediaType, content));
    }

    public t a() {
        MediaType contentType = body.contentType();
        return contentType != null ? new t(contentType) : null;
    }

    public void a(c.c_2 sink) throws IOException {
        body.writeTo(sink.buffer);
    }
}
