package b;

import okhttp3.Response;

/**
 * Adapter: OkHttp 3's Response under the name the app's code uses.
 */
public final class z {

    private final Response response;

    z(Response response) {
        this.response = response;
    }

    public x a() {
        return new x(response.request());
    }

    public int b() {
        return response.code();
    }

    public boolean c() {
        return response.isSuccessful();
    }

    public String d() {
        return response.message();
    }

    public r f() {
        return new r(response.headers());
    }

    public aa g() {
        return new aa(response.body());
    }
}
