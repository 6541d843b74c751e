/*
 * Starts the app as the launcher does: it resolves the package's launch intent to an activity
 * class and builds that class with the intent. It then checks the home toolbar texts, and that the
 * app's shared regular typeface is applied to buttons, links and the toolbar's text views. Native
 * graphics mode lets the decor view be drawn into a real bitmap, which is written out as a PNG.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.app.AppController;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Starts the app as the launcher does and saves the home screen as target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherShowsHomeWithToolbarAndAppFonts() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The manifest's application class is expected to be AppController.
        assertTrue(application instanceof AppController);
        // The launcher entry is read from the manifest, so the test follows whichever activity is
        // marked as the launcher instead of naming one.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(home instanceof ActivityHome);

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.title_app_name), toolbar.getTitle());
        assertEquals(home.getString(R.string.title_app_name_sub), toolbar.getSubtitle());

        // The typeface sits in a private static field of CommonUtils and is read by reflection.
        // assertSame requires the very same object, not just an equal font.
        Field regular = CommonUtils.class.getDeclaredField("regularTypeface");
        regular.setAccessible(true);
        Typeface appFont = (Typeface) regular.get(null);
        assertSame(appFont, ((TextView) home.findViewById(R.id.buttonRegister)).getTypeface());
        assertSame(appFont, ((TextView) home.findViewById(R.id.textViewPrivacyPolicy)).getTypeface());
        // The title and subtitle appear as TextView children of the toolbar, and every such child
        // must carry the app font.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                assertSame(appFont, ((TextView) toolbar.getChildAt(i)).getTypeface());
            }
        }

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Setup has already measured the view,
        // and a zero size would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, relative to the working directory, or opening
        // the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
