package com.c.a;

import com.squareup.okhttp.OkHttpClient;

/**
 * Adapter: OkHttp 2's OkHttpClient under the name the app's code uses; a(cache) sets its cache.
 */
public class t {

    public final OkHttpClient client = new OkHttpClient();

    public void a(c_2 cache) {
        client.setCache(cache.cache);
    }
}
