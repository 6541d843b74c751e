package com.c.b;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Adapter: Picasso, and in a_2 its Builder, under the names the app's code uses.
 */
public class t {

    private final Picasso picasso;

    t(Picasso picasso) {
        this.picasso = picasso;
    }

    public void a(boolean enabled) {
        picasso.setIndicatorsEnabled(enabled);
    }

    public static void a(t picasso) {
        Picasso.setSingletonInstance(picasso.picasso);
    }

    public static class a_2 {

        private final Picasso.Builder builder;

        public a_2(Context context) {
            builder = new Picasso.Builder(context);
        }

        public a_2 a(s downloader) {
            builder.downloader(downloader.downloader);
            return this;
        }

        public t a() {
            return new t(builder.build());
        }
    }
}
