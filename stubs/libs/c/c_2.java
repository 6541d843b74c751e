package c;

import okio.Buffer;

/**
 * Adapter: Okio's Buffer under the name the app's code uses; q() reads it as UTF-8 text.
 */
public final class c_2 {

    public final Buffer buffer = new Buffer();

    public String q() {
        return buffer.readUtf8();
    }
}
