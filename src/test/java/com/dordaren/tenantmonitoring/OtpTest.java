/*
 * Checks the OTP screen. It greets the saved owner. A right code marks the owner verified both on
 * the server and in the session, and wrong or blank codes are refused. Resend changes the server's
 * code, logout clears the session, and two screens sending at once each get their own answer.
 * Setup puts owner 2001 into the server with a matching session, then opens OTP through the home
 * register button.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.dordaren.tenantmonitoring.home.ActivityOTP;
import com.dordaren.tenantmonitoring.model.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OtpTest extends AppTestSupport {

    /**
     * This same object is put into the server's map, so its verified and otp fields show what the
     * server changed.
     */
    private final ApiServer.Owner owner = new ApiServer.Owner();
    private final SessionManager session = SessionManager.getInstance();
    private ActivityOTP otp;

    /** An owner who has registered and not yet verified, as the registration screen leaves it. */
    @Before
    public void openOtpScreen() {
        owner.id = 2001;
        owner.name = "Ravi Kumar";
        owner.mobileNumber = "9000000011";
        owner.otp = "123456";
        server.owners.put(owner.id, owner);
        UserData saved = new UserData();
        saved.id = owner.id;
        saved.name = owner.name;
        saved.mobileNumber = owner.mobileNumber;
        // A session with an ID but no verification is what makes the register button open OTP
        // instead of registration.
        session.saveLoginSession(saved);

        otp = openFromHome(R.id.buttonRegister, ActivityOTP.class);
    }

    private void verify(String code) throws InterruptedException {
        ((EditText) otp.findViewById(R.id.editTextOTP)).setText(code);
        otp.findViewById(R.id.buttonSubmitOTP).performClick();
        waitForAnswer();
    }

    @Test
    public void greetsOwnerAndVerifiesOtp() throws Exception {
        String greeting = ((TextView) otp.findViewById(R.id.textViewOTPMessage)).getText().toString();
        assertTrue(greeting.startsWith("Dear Ravi Kumar,"));
        assertTrue(greeting.endsWith("(9000000011)"));

        verify("123456");
        assertTrue(owner.verified);
        assertTrue(session.isOtpVerified());
        assertEquals("Your mobile number is verified. Your owner ID is 2001.", alertMessage());
        // The screen stays open until the success alert's OK is pressed.
        assertFalse(otp.isFinishing());
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(otp.isFinishing());
    }

    @Test
    public void emptyOrWrongOtpIsRefused() throws Exception {
        // A single space counts as empty, because the required-field check ignores blanks.
        verify(" ");
        assertEquals("This is required", ((EditText) otp.findViewById(R.id.editTextOTP)).getError());
        assertNull(alertMessage());

        verify("654321");
        assertEquals("Invalid OTP or owner ID.", alertMessage());
        // A wrong code changes nothing, either on the server or in the session.
        assertFalse(owner.verified);
        assertFalse(session.isOtpVerified());
    }

    /** Two OTP screens send at once: each hears the answer to its own request. */
    @Test
    public void eachScreenGetsTheAnswerToItsOwnRequest() throws Exception {
        // Both screens share the one session and the one server owner. The first sends a wrong
        // code and the second the right one.
        ActivityOTP second = openFromHome(R.id.buttonRegister, ActivityOTP.class);
        ((EditText) otp.findViewById(R.id.editTextOTP)).setText("654321");
        otp.findViewById(R.id.buttonSubmitOTP).performClick();
        ((EditText) second.findViewById(R.id.editTextOTP)).setText("123456");
        second.findViewById(R.id.buttonSubmitOTP).performClick();
        // This empty task is queued on the serial executor behind the two submits. Given that the
        // requests run there, it completes only after both finish. The wait is bounded at 10
        // seconds.
        FutureTask<Void> bothDone = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(bothDone);
        bothDone.get(10, TimeUnit.SECONDS);
        // Idling then delivers both results to their screens on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Every progress dialog must be closed. If a result reached the wrong screen, the other
        // screen's dialog would stay showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void resendSendsNewOtpAndShowsAnswer() throws Exception {
        otp.findViewById(R.id.btnResendOTP).performClick();
        waitForAnswer();
        assertEquals("A new OTP is sent to 9000000011.", alertMessage());
        // On resend the server replaces the stored code, so the old code no longer matches.
        assertNotEquals("123456", owner.otp);
    }

    @Test
    public void logoutClearsSessionAndCloses() {
        // Logout is handled on the device, so no waiting follows the menu click.
        shadowOf(otp).clickMenuItem(R.id.action_logout);
        assertFalse(session.isLoggedIn());
        assertNull(session.getOwnerId());
        assertTrue(otp.isFinishing());
    }
}
