/*
 * Shared base for the Robolectric screen tests. It starts one local API server per test class,
 * points the JVM's HTTPS proxy and trust store at it, and offers helpers that drive activities and
 * read dialogs. Subclasses open a screen, trigger a request, then call waitForAnswer before
 * checking alerts, because answers come back through the main looper. After each test, Picasso's
 * singleton is reset.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import apiserver.ApiServer;

import com.dordaren.tenantmonitoring.home.ActivityHome;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;

/**
 * Runs the API server stand-in on this machine for a test class, and points the app's
 * https://server.example/ calls at it through the JVM's proxy and trust store settings.
 */
public abstract class AppTestSupport {

    /**
     * The field is static so the server lives across every test in a class. Tests put owners
     * straight into it to shape the replies.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is built from the districts JSON file, whose path is relative to the test's
        // working directory.
        server = new ApiServer(Paths.get("stubs/server/apiserver/districts.json"));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // The value returned by start becomes the proxy port, so HTTPS traffic goes to whatever
        // port the server actually listens on.
        System.setProperty("https.proxyPort", String.valueOf(server.start(0)));
        // Trusting the server's key store lets TLS handshakes with it succeed.
        System.setProperty("javax.net.ssl.trustStore", server.keyStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.PASSWORD);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** AppController sets Picasso's singleton, which takes one instance only, and each test makes a new AppController. */
    @After
    public void clearPicasso() throws Exception {
        // Picasso keeps its instance in a private static field, which is reached by reflection and
        // cleared so the next AppController can set it again.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until no progress dialog is showing, as the app's callbacks dismiss it. */
    protected static void waitForAnswer() throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each, about ten seconds in all, before the test
        // fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Returns as soon as the latest dialog is not a showing progress dialog. This also
            // covers the case where no dialog was ever shown.
            if (!(dialog instanceof ProgressDialog && dialog.isShowing())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("no answer from the server");
    }

    /** Opens a screen as a user does: a tap on the home screen's view, and the activity it starts. */
    protected static <T extends Activity> T openFromHome(int viewId, Class<T> screen) {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(viewId).performClick();
        // The started intent is replayed into a freshly built activity, so any extras set by the
        // home screen reach the new screen.
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null both when no alert exists and when the latest alert has been dismissed.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    protected static void pressOk(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click handling that the dialog button posts, before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
