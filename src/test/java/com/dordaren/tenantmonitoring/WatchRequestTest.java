/*
 * Robolectric tests that use the watch-request screen the way a user would: they type an owner ID,
 * pick dates and times in the real picker dialogs and press submit. The helpers click a button,
 * take the newest dialog, set it, press its positive button and idle the main looper so the screen
 * shows the choice. The tests fill the server's owners map before submitting and read its
 * watchRequests list afterwards. They check the JSON that is sent, the twelve-hour display, the
 * rules on the order of dates and times, the required-field errors and refusal of an unknown
 * owner.
 */
package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import apiserver.ApiServer;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.home.ActivityWatchRequest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WatchRequestTest extends AppTestSupport {

    private ActivityWatchRequest watch;

    @Before
    public void openWatchRequest() {
        watch = openFromHome(R.id.buttonWatchRequest, ActivityWatchRequest.class);
    }

    private EditText field(int id) {
        return watch.findViewById(id);
    }

    /**
     * Keeps the current time of day and only shifts the date, so Calendar.add rolls over month and
     * year ends; an offset of 0 gives the current moment.
     */
    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /**
     * Locale.US fixes the digits and separators whatever the JVM default is, so the fifth of March
     * comes out as "05-03" followed by the four-digit year.
     */
    private static String shown(Calendar day) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
    }

    /**
     * The cast assumes the button's click opened a DatePickerDialog as the latest dialog; anything
     * else fails here with ClassCastException. The picker is returned so callers can read its
     * limits after the choice.
     */
    private DatePickerDialog pickDate(int buttonId, Calendar day) {
        watch.findViewById(buttonId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work still queued by the click, so the field text and any toast
        // exist before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private void pickTime(int buttonId, int hour, int minute) {
        watch.findViewById(buttonId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchRequestIsSubmittedAndScreenClosesAfterOk() throws Exception {
        // The owner is put straight into the map as verified, because submitWatchRequest refuses
        // an unknown or unverified owner ID.
        ApiServer.Owner owner = new ApiServer.Owner();
        owner.id = 3001;
        owner.verified = true;
        server.owners.put(owner.id, owner);

        field(R.id.editTextUserID).setText("3001");
        pickDate(R.id.buttonStartDate, daysFromToday(1));
        pickTime(R.id.buttonCheckInTime, 9, 5);
        pickDate(R.id.buttonEndDate, daysFromToday(3));
        pickTime(R.id.buttonCheckOutTime, 18, 30);
        watch.findViewById(R.id.buttonSubmit).performClick();
        waitForAnswer();

        // The newest submission is the last element, so requests left in the list earlier don't
        // matter here.
        JsonObject request = server.watchRequests.get(server.watchRequests.size() - 1);
        assertEquals("3001", request.get("owner_id").getAsString());
        // The display form is the date, a space, the hour without padding, the minute with two
        // digits and then ":AM" or ":PM", so 9:05 gives "9:05:AM" and 18:30 gives "6:30:PM".
        assertEquals(shown(daysFromToday(1)) + " 9:05:AM", request.get("start_date").getAsString());
        assertEquals(shown(daysFromToday(3)) + " 6:30:PM", request.get("end_date").getAsString());
        // Only the start is compared, because the number in the message is the size of the
        // server's request list.
        assertTrue(alertMessage().startsWith("Your watch request No. "));
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(watch.isFinishing());
    }

    @Test
    public void datesStartTodayAndTimesShowOnTwelveHourClock() {
        DatePickerDialog picker = pickDate(R.id.buttonEndDate, daysFromToday(40));
        Calendar today = daysFromToday(0);
        // Only the hour is cleared, so minutes and seconds stay as they are; the one-hour margin
        // (3600_000 ms) below pulls the lower bound back before midnight. At 14:23 the bound is
        // 23:23 of the day before, and the upper bound is now, so a minimum date on any earlier
        // day fails.
        today.set(Calendar.HOUR_OF_DAY, 0);
        long earliest = picker.getDatePicker().getMinDate();
        assertTrue(earliest >= today.getTimeInMillis() - 3600_000 && earliest <= System.currentTimeMillis());
        assertEquals(shown(daysFromToday(40)), field(R.id.textViewEndDate).getText().toString());

        // The three picks cover the edges of the twelve-hour clock: hour 0 shows as 12 AM, hour 13
        // as 1 PM and hour 12 as 12 PM.
        pickTime(R.id.buttonCheckOutTime, 0, 5);
        assertEquals("12:05:AM", field(R.id.textViewCheckOutTime).getText().toString());
        pickTime(R.id.buttonCheckOutTime, 13, 7);
        assertEquals("1:07:PM", field(R.id.textViewCheckOutTime).getText().toString());
        pickTime(R.id.buttonCheckOutTime, 12, 0);
        assertEquals("12:00:PM", field(R.id.textViewCheckOutTime).getText().toString());
    }

    @Test
    public void checkInNeedsStartDateAndNoPastTimeToday() {
        // Without a start date the chosen time is refused with a toast and the field stays blank.
        pickTime(R.id.buttonCheckInTime, 10, 0);
        assertEquals("Kindly select start date...", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.textViewCheckInTime).getText().toString());

        pickDate(R.id.buttonStartDate, daysFromToday(1));
        // Midnight is accepted because the start date is tomorrow; picking a new start date
        // afterwards must clear the check-in time that was already chosen.
        pickTime(R.id.buttonCheckInTime, 0, 0);
        assertEquals("12:00:AM", field(R.id.textViewCheckInTime).getText().toString());
        pickDate(R.id.buttonStartDate, daysFromToday(0));
        assertEquals("", field(R.id.textViewCheckInTime).getText().toString());

        // A time one minute in the past on today's start date is refused, with a toast, and leaves
        // the field empty.
        Calendar minuteAgo = Calendar.getInstance();
        minuteAgo.add(Calendar.MINUTE, -1);
        pickTime(R.id.buttonCheckInTime, minuteAgo.get(Calendar.HOUR_OF_DAY), minuteAgo.get(Calendar.MINUTE));
        assertEquals("Kindly select future time...", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.textViewCheckInTime).getText().toString());
    }

    @Test
    public void emptyFieldsOrUnknownOwnerAreRefused() throws Exception {
        // Submitting the untouched form marks all five fields with the same error text.
        watch.findViewById(R.id.buttonSubmit).performClick();
        for (int id : new int[]{R.id.editTextUserID, R.id.textViewStartDate, R.id.textViewEndDate,
                R.id.textViewCheckInTime, R.id.textViewCheckOutTime}) {
            assertEquals("This is required", field(id).getError());
        }

        // ID 9999 is never put in the owners map, so the server answers with failure; the screen
        // must show that message and stay open.
        field(R.id.editTextUserID).setText("9999");
        pickDate(R.id.buttonStartDate, daysFromToday(1));
        pickTime(R.id.buttonCheckInTime, 9, 0);
        pickDate(R.id.buttonEndDate, daysFromToday(2));
        pickTime(R.id.buttonCheckOutTime, 9, 0);
        watch.findViewById(R.id.buttonSubmit).performClick();
        waitForAnswer();
        assertEquals("No verified owner has the ID 9999.", alertMessage());
        assertFalse(watch.isFinishing());
    }
}
