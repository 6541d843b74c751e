package b;

import okhttp3.OkHttpClient;

/**
 * Adapter: OkHttp 3's OkHttpClient under the name the app's code uses; a(request) is newCall.
 */
public class u {

    private final OkHttpClient client = new OkHttpClient();

    public e a(x request) {
        return new e(client.newCall(request.request));
    }
}
