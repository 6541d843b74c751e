/*
 * Checks the home screen's navigation. Each button or link is clicked, and the intent it starts is
 * read back. Other tests cover the care link's alert, the privacy text, and the Up item on every
 * sub-screen. The register button's target depends on the saved session. With no session it opens
 * registration. With a saved, unverified owner it opens OTP. Once that owner is verified, it opens
 * registration again.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.dordaren.tenantmonitoring.home.ActivityForgotId;
import com.dordaren.tenantmonitoring.home.ActivityHome;
import com.dordaren.tenantmonitoring.home.ActivityOTP;
import com.dordaren.tenantmonitoring.home.ActivityRegister;
import com.dordaren.tenantmonitoring.home.ActivityWatchRequest;
import com.dordaren.tenantmonitoring.model.UserData;
import com.dordaren.tenantmonitoring.others.ActivityPrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * A new home screen is built for each test, because JUnit creates a fresh test instance per
     * method.
     */
    private final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();

    private String opens(int viewId) {
        home.findViewById(viewId).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Gives the target class name for explicit intents and the action for implicit ones, so
        // either kind can be compared as a string.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }

    @Test
    public void registerButtonRoutesBySavedSession() {
        SessionManager session = SessionManager.getInstance();
        assertEquals(ActivityRegister.class.getName(), opens(R.id.buttonRegister));

        UserData owner = new UserData();
        owner.id = 1001;
        // Saving an owner with an ID, without verifying it, is what sends the same button to OTP.
        session.saveLoginSession(owner);
        assertEquals(ActivityOTP.class.getName(), opens(R.id.buttonRegister));

        // Once OTP is verified, the button goes back to registration.
        session.setOtpVerified(true);
        assertEquals(ActivityRegister.class.getName(), opens(R.id.buttonRegister));
    }

    @Test
    public void linksOpenTheirScreens() {
        assertEquals(ActivityWatchRequest.class.getName(), opens(R.id.buttonWatchRequest));
        assertEquals(ActivityForgotId.class.getName(), opens(R.id.textViewForgotID));
        assertEquals(ActivityPrivacyPolicy.class.getName(), opens(R.id.textViewPrivacyPolicy));

        // The developer link starts an implicit view intent, so its action and data are checked
        // instead of a class name.
        home.findViewById(R.id.textViewDevelopedBy).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.company.example/", browser.getDataString());
    }

    @Test
    public void careLinkShowsSupportAlertAndHomeStays() {
        home.findViewById(R.id.textViewLHMSCare).performClick();
        assertEquals("LHMS Care", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(alertMessage().contains("support@company.example"));
        // The alert opens over home, and home must not finish.
        assertFalse(home.isFinishing());
    }

    @Test
    public void privacyPolicyShowsItsText() {
        Activity privacy = openFromHome(R.id.textViewPrivacyPolicy, ActivityPrivacyPolicy.class);
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the privacy screen should contain this phrase.
        privacy.getWindow().getDecorView().findViewsWithText(found, "mobile number", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void upClosesEverySubScreen() throws Exception {
        UserData owner = new UserData();
        owner.mobileNumber = "9876543210";
        // A saved owner with a mobile number gives screens that read the session, such as OTP,
        // something to show.
        SessionManager.getInstance().saveLoginSession(owner);
        for (Class<? extends Activity> screen : Arrays.asList(ActivityRegister.class, ActivityOTP.class,
                ActivityForgotId.class, ActivityWatchRequest.class, ActivityPrivacyPolicy.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Some screens send a request when they open, so the test waits for their progress
            // dialog to close before pressing Up.
            waitForAnswer();
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
