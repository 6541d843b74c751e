package b;

import okhttp3.Request;

/**
 * Adapter: OkHttp 3's Request, and in a_2 its Builder, under the names the app's code uses.
 */
public final class x {

    final Request request;

    x(Request request) {
        this.request = request;
    }

    public y d() {
        return request.body() != null ? new y(request.body()) : null;
    }

    @Override
    public String toString() {
        return request.toString();
    }

    public static final class a_2 {

        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public a_2 a(y body) {
            builder.post(body.body);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
