package com.c.a;

import com.squareup.okhttp.Cache;

import java.io.File;

/**
 * Adapter: OkHttp 2's disk Cache under the name the app's code uses.
 */
public final class c_2 {

    final Cache cache;

    public c_2(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
    }
}
