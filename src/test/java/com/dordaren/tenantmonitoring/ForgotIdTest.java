/*
 * Checks the forgot-ID screen, opened from home. A registered number gets a confirmation alert
 * whose OK closes the screen. An empty number only sets a field error, and an unknown number gets
 * an alert that leaves the screen open. Each send types the number, taps submit and waits for the
 * progress dialog to close.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import apiserver.ApiServer;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.dordaren.tenantmonitoring.home.ActivityForgotId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotIdTest extends AppTestSupport {

    private ActivityForgotId forgotId;

    @Before
    public void openForgotId() {
        forgotId = openFromHome(R.id.textViewForgotID, ActivityForgotId.class);
    }

    private void send(String mobile) throws InterruptedException {
        ((EditText) forgotId.findViewById(R.id.editTextMobile)).setText(mobile);
        forgotId.findViewById(R.id.buttonSubmit).performClick();
        waitForAnswer();
    }

    @Test
    public void mobileNumberIsSentAndScreenClosesAfterOk() throws Exception {
        // The server knows this number only because the owner is put into its map before the
        // request.
        ApiServer.Owner owner = new ApiServer.Owner();
        owner.id = 4001;
        owner.mobileNumber = "9000000021";
        server.owners.put(owner.id, owner);
        // The session is logged in but not verified; the check below confirms that asking for the
        // ID does not mark OTP as verified.
        SessionManager.getInstance().setLoggedIn(true);

        send("9000000021");
        assertEquals("Your owner ID is sent by SMS to 9000000021.", alertMessage());
        assertFalse(SessionManager.getInstance().isOtpVerified());
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(forgotId.isFinishing());
    }

    @Test
    public void emptyOrUnknownNumberIsRefused() throws Exception {
        // An empty number is refused on the device: only the field error appears, and no alert is
        // shown.
        send("");
        assertEquals("This is required", ((EditText) forgotId.findViewById(R.id.editTextMobile)).getError());
        assertNull(alertMessage());

        // No owner in the server holds this number, so this refusal comes back from the server as
        // an alert.
        send("9000000029");
        assertEquals("No owner is registered with 9000000029.", alertMessage());
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        // Pressing OK on a refusal keeps the screen open so the user can try another number.
        assertFalse(forgotId.isFinishing());
    }
}
