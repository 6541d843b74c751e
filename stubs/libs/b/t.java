package b;

import okhttp3.MediaType;

/**
 * Adapter: OkHttp 3's MediaType under the name the app's code uses.
 */
public final class t {

    final MediaType mediaType;

    t(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static t a(String string) {
        return new t(MediaType.parse(string));
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
