/*
 * Runs once at app start: it keeps the Application in a static field, hands it to the session
 * manager and starts Crashlytics. It then installs a global Picasso whose downloads go through an
 * OkHttp client with a disk cache.
 */
package com.dordaren.tenantmonitoring.app;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

import io.fabric.sdk.android.Fabric;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private static AppController instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Must come after the assignment above, or getInstance would still return null here.
        SessionManager.getInstance().init(getInstance());

        Fabric.with(this, new Crashlytics());

        /******* Start: Initialising Picasso ************/
        OkHttpClient okHttpClient = new OkHttpClient();
        File cacheDir;
        // Uses a folder on external storage when it is mounted, and the app's internal cache
        // directory otherwise.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), CommonUtils.defaultAppName+ "/cachePicasso");
        } else
            cacheDir = this.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        // The cache limit is Integer.MAX_VALUE bytes, about 2 GiB.
        okHttpClient.setCache(new Cache(cacheDir, Integer.MAX_VALUE));
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttpDownloader(okHttpClient));
        Picasso built = builder.build();
        built.setIndicatorsEnabled(true);
        // Picasso throws if its singleton is already set, so this must run before any Picasso.with
        // call creates a default one.
        Picasso.setSingletonInstance(built);
        /************* Finish: Initialising Picasso**************/

    }

}
