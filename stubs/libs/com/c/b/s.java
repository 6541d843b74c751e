package com.c.b;

import com.squareup.picasso.OkHttpDownloader;

/**
 * Adapter: Picasso's OkHttpDownloader under the name the app's code uses.
 */
public class s {

    final OkHttpDownloader downloader;

    public s(com.c.a.t client) {
        downloader = new OkHttpDownloader(client.client);
    }
}
