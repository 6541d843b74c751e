/*
 * Collects a police watch request: an owner id, start and end dates from date pickers, and
 * check-in and check-out times from time pickers, all sent together as a TenancyRequest. Each pair
 * of buttons shares one date or time callback, so showDatePicker and showTimePicker set
 * selectingStartDate and selectingCheckInTime, which onDateSet and onTimeSet read later. Choosing
 * today as the start date clears the check-in time, and from then on a past check-in time is
 * rejected. The server reply comes back through onResponse.
 */
package com.dordaren.tenantmonitoring.home;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.api.ApiFacade;
import com.dordaren.tenantmonitoring.callback.MunicipalCallback;
import com.dordaren.tenantmonitoring.request.TenancyRequest;
import com.dordaren.tenantmonitoring.response.MunicipalResponse;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.common.DialogUtils;
import com.dordaren.tenantmonitoring.common.ValidationUtils;

import java.util.Calendar;
import java.util.Date;

public class ActivityWatchRequest extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener, MunicipalCallback {


    /**
     * Initial values for the pickers, refreshed from calendar each time a picker opens.
     */
    private int year, month, dayOfMonth, hourOfDay, minute;
    /**
     * Created once in onCreate and never moved forward, so every picker opens at the moment the
     * screen was created and that moment is the minimum date.
     */
    private Calendar calendar;

    private ActivityWatchRequest activity;

    private EditText userIdField;
    private EditText startDateField, endDateField;
    private Button startDateButton, endDateButton;
    private Button submitButton;

    private EditText checkInTimeField, checkOutTimeField;
    private Button checkInTimeButton, checkOutTimeButton;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private ProgressDialog progressDialog = null;
    /**
     * Set by onDateSet for the start date and read by onTimeSet to reject check-in times in the
     * past.
     */
    private boolean selectedDateIsToday = false;
    private boolean selectingStartDate = false;
    private boolean selectingCheckInTime = false;

    private void showDatePicker(View view) {

        if (view.getId() == R.id.buttonStartDate) {
            selectingStartDate = true;
        } else {
            selectingStartDate = false;
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog;

        // On Lollipop and later the dialog uses the Material light alert theme; older versions use
        // the default dialog.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, ActivityWatchRequest.this, year, month, dayOfMonth);
        } else {
            datePickerDialog = new DatePickerDialog(activity, this, year, month, dayOfMonth);
        }
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // Days before the screen was opened cannot be picked, for both the start and the end date.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Applies the chosen hour and minute to the current date while keeping the current seconds and
     * milliseconds, then tests whether that instant is strictly before now. Example: at 14:30:45,
     * choosing 14:30 gives exactly the same instant, so the current minute does not count as past,
     * while 14:29 does.
     */
    private  boolean isTimeInPast(int selectedHours, int selectedMins) {

        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();
        cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, selectedHours);
        cal.set(Calendar.MINUTE, selectedMins);
        Date dateToBeChecked = cal.getTime();
        if (dateToBeChecked.before(today)) {
            System.err.println("Time specified ["+dateToBeChecked+"] is before now ["
                    + today + "]");
            return true;
        } else {
            System.err.println("Time specified ["+dateToBeChecked+"] is NOT before now ["
                    + today + "]");
            return false;
        }
    }

    /**
     * Resets both sides to midnight and compares them for equality; selectedMonth is zero-based,
     * as DatePicker supplies it.
     */
    private boolean isDateToday(int selectedYear, int selectedMonth, int selectedDayOfMonth) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date today = cal.getTime();
        cal.getTimeInMillis();

        cal.set(Calendar.YEAR, selectedYear);
        cal.set(Calendar.MONTH, selectedMonth);
        cal.set(Calendar.DAY_OF_MONTH, selectedDayOfMonth);

        Date dateToBeChecked = cal.getTime();

        if (dateToBeChecked.equals(today)) {
            System.err.println("Date specified ["+dateToBeChecked+"] is equals to today ["
                    + today + "]");
            return true;
        } else {
            System.err.println("Date specified ["+dateToBeChecked+"] is NOT equals to today ["
                    + today + "]");
            return false;
        }
    }

    /**
     * Opens a 24-hour picker at the time the screen was created; onTimeSet converts the choice to
     * 12-hour text.
     */
    private void showTimePicker(View view) {

        if (view.getId() == R.id.buttonCheckInTime) {
            selectingCheckInTime = true;
        } else {
            selectingCheckInTime = false;
        }
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            timePickerDialog = new TimePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, this, hourOfDay, minute, true);
        } else {
            timePickerDialog = new TimePickerDialog(activity, this, hourOfDay, minute, true);
        }
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_atp_logo);
            actionBar.setTitle("Request Police Watch");
        }
    }

    private void submitRequest() {

        if (!validateFields()) {
            return;
        }

        progressDialog = DialogUtils.showProgressDialog(activity, "Submitting Watch Request..");

        TenancyRequest request = new TenancyRequest();

        request.ownerId = CommonUtils.toSafeString(userIdField.getText().toString());

        // Each value joins the date text from onDateSet, a space and the time text from onTimeSet:
        // a two-digit day, two-digit month and four-digit year joined by hyphens, then
        // hour:minutes:AM or PM.
        request.startDate = (CommonUtils.toSafeString(startDateField.getText().toString())) + " " + CommonUtils.toSafeString(checkInTimeField.getText().toString());
        request.endDate = (CommonUtils.toSafeString(endDateField.getText().toString())) + " " + (CommonUtils.toSafeString(checkOutTimeField.getText().toString()));
        ApiFacade.instance.submitWatchRequest(activity, request);
    }

    private boolean validateFields() {
        // Uses &= so every field is checked instead of stopping at the first empty one; only
        // emptiness is checked, not date order.
        boolean isValid = true;
        isValid &= ValidationUtils.isNotEmpty(startDateField);
        isValid &= ValidationUtils.isNotEmpty(endDateField);
        isValid &= ValidationUtils.isNotEmpty(checkInTimeField);
        isValid &= ValidationUtils.isNotEmpty(checkOutTimeField);
        isValid &= ValidationUtils.isNotEmpty(userIdField);
        return isValid;
    }

    @Override
    public void onResponse(MunicipalResponse response) {
        DialogUtils.dismissProgressDialog(progressDialog);
        if (response.success) {
            // On success the message goes to showAlertAndFinish; on failure a plain alert leaves
            // the form open for another try.
            DialogUtils.showAlertAndFinish(activity, "Alert", response.message);
        } else {
            DialogUtils.showAlert(activity, "Alert", response.message);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.buttonEndDate:
            case R.id.buttonStartDate:
                showDatePicker(view);
                break;
            case R.id.buttonCheckInTime:
            case  R.id.buttonCheckOutTime:
                showTimePicker(view);
                break;

            case R.id.buttonSubmit:
                submitRequest();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_watch_request_new);
        setupToolbar();

        userIdField = (EditText) findViewById(R.id.editTextUserID);

        startDateField = (EditText) findViewById(R.id.textViewStartDate);
        endDateField = (EditText) findViewById(R.id.textViewEndDate);
        startDateButton = (Button) findViewById(R.id.buttonStartDate);
        endDateButton = (Button) findViewById(R.id.buttonEndDate);
        submitButton = (Button) findViewById(R.id.buttonSubmit);

        checkInTimeField = (EditText) findViewById(R.id.textViewCheckInTime);
        checkOutTimeField = (EditText) findViewById(R.id.textViewCheckOutTime);
        checkInTimeButton = (Button) findViewById(R.id.buttonCheckInTime);
        checkOutTimeButton = (Button) findViewById(R.id.buttonCheckOutTime);

        checkInTimeButton.setOnClickListener(activity);
        checkOutTimeButton.setOnClickListener(activity);

        startDateButton.setOnClickListener(activity);
        endDateButton.setOnClickListener(activity);
        submitButton.setOnClickListener(activity);

        // Assigned last, but the click listeners cannot fire before onCreate returns, so calendar
        // is set before any picker opens.
        calendar = Calendar.getInstance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDayOfMonth) {

        // Formatted as dd-MM-yyyy, adding one to the zero-based month. Example: day 5, month 0
        // gives "05-01-" followed by the year.
        String date = String.format("%02d", selectedDayOfMonth) + "-" + String.format("%02d", (selectedMonth + 1)) + "-" + selectedYear;

        if (selectingStartDate) {
            startDateField.setText(date);

            selectedDateIsToday = isDateToday(selectedYear, selectedMonth, selectedDayOfMonth);

            // Clears a check-in time chosen earlier, because it may now lie in the past. A start
            // date that is not today leaves it in place.
            if(selectedDateIsToday) {
                checkInTimeField.setText("");
            }
        } else {
            endDateField.setText(date);
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int selectedHours, int selectedMins) {

        // Only check-in needs a start date first, so that the past-time check has the right day to
        // compare against. Check-out times are accepted as they are.
        if (selectingCheckInTime)  {
            if(!ValidationUtils.isNotEmpty(startDateField)) {
                Toast.makeText(activity, "Kindly select start date...", Toast.LENGTH_LONG).show();
                return;
            } else if (selectedDateIsToday && isTimeInPast(selectedHours, selectedMins)) {
                Toast.makeText(activity, "Kindly select future time...", Toast.LENGTH_LONG).show();
                checkInTimeField.setText("");
                return;
            }
        }

        String aM_PM = "";
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, selectedHours);
        cal.set(Calendar.MINUTE, selectedMins);

        if (cal.get(Calendar.AM_PM) == Calendar.AM) {
            aM_PM = "AM";
        } else if (cal.get(Calendar.AM_PM) == Calendar.PM) {
            aM_PM = "PM";
        }

        String hourOfDay;
        // Calendar.HOUR is 0 at both midnight and noon, so 0 is shown as 12. Example: 0:07 becomes
        // "12:07:AM" and 13:05 becomes "1:05:PM"; hours are not zero-padded.
        if (cal.get(Calendar.HOUR) == 0) {
            hourOfDay = "12";
        } else {
            hourOfDay = "" + cal.get(Calendar.HOUR);
        }

        String time = hourOfDay + ":" + String.format("%02d", cal.get(Calendar.MINUTE)) + ":" + aM_PM;
        if (selectingCheckInTime) {
            checkInTimeField.setText(time);
        } else {
            checkOutTimeField.setText(time);
        }
    }

}
