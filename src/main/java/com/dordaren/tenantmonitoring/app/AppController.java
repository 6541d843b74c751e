package com.dordaren.tenantmonitoring.app;

import a.a.a.a.c_2;

import android.app.Application;

import com.c.a.t;
import com.c.b.s;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.common.SessionManager;

import java.io.File;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Null until onCreate runs, so getInstance must not be used before the application starts.
     */
    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the next line, which passes getInstance() and would otherwise
        // pass null.
        instance = this;

        SessionManager.getInstance().init(getInstance());

        c_2.a(this, new com.a.a.a_2());

        /******* Start: Initialising Picasso ************/
        t okHttpClient = new t();
        File cacheDir;
        // Uses a folder under external storage when it is mounted, otherwise the app's private
        // cache directory.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), CommonUtils.defaultAppName+ "/cachePicasso");
        } else
            cacheDir = this.getCacheDir();
        // The directory is created up front so it exists before it is handed on below.
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        okHttpClient.a(new com.c.a.c_2(cacheDir, Integer.MAX_VALUE));
        com.c.b.t.a_2 builder = new com.c.b.t.a_2(this);
        builder.a(new s(okHttpClient));
        com.c.b.t built = builder.a();
        built.a(true);
        com.c.b.t.a(built);
        /************* Finish: Initialising Picasso**************/

    }

}
