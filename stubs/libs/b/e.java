package b;

import java.io.IOException;

import okhttp3.Call;

/**
 * Adapter: OkHttp 3's Call, which b.u hands out; a() executes it.
 */
public final class e {

    private final Call call;

    e(Call call) {
        this.call = call;
    }

    public z a() throws IOException {
        return new z(call.execute());
    }
}
