/*
 * Screen for requesting a forgotten id by mobile number. Submit checks the field is not empty,
 * shows a progress dialog kept in a field, and sends the number through ApiFacade with this
 * activity as the OtpCallback; onResponse dismisses that dialog and shows the server's message. A
 * successful reply finishes the screen once its alert is acknowledged, while a failure leaves the
 * form open for another try. The toolbar's up arrow also finishes the screen.
 */
package com.dordaren.tenantmonitoring.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.api.ApiFacade;
import com.dordaren.tenantmonitoring.callback.OtpCallback;
import com.dordaren.tenantmonitoring.request.MobileNumberRequest;
import com.dordaren.tenantmonitoring.response.OtpResponse;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.common.DialogUtils;
import com.dordaren.tenantmonitoring.common.ValidationUtils;

public class ActivityForgotId extends BaseActivity implements OtpCallback {

    private Button submitButton;
    private EditText mobileEditText;
    /**
     * The same object as this, set in onCreate, so anonymous listeners and callbacks can pass the
     * activity.
     */
    private ActivityForgotId activity;
    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Set on each submit and dismissed in onResponse; it stays null until the first submit.
     */
    private ProgressDialog progressDialog = null;

    private void submitForm() {
        if(isFormValid()) {
            progressDialog = DialogUtils.showProgressDialog(activity, "Loading..");
            MobileNumberRequest mobileNumberRequest = new MobileNumberRequest();
            // The number is sent as typed, without the trimming used by the emptiness check.
            mobileNumberRequest.setMobileNumber(mobileEditText.getText().toString());
            ApiFacade.instance.forgotId(activity, mobileNumberRequest);
        }
    }

    private boolean isFormValid() {
        boolean isValid = true;
        // &= still runs every check after one fails, so each field shows its own error.
        isValid &= ValidationUtils.isNotEmpty(mobileEditText);
        return isValid;
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // With no toolbar in the layout, whatever action bar the theme gives, if any, is
        // configured instead.
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_atp_logo);
            actionBar.setTitle(getString(R.string.title_forgot_id));
        }
    }

    @Override
    public void onResponse(OtpResponse result) {
        // Dismissed first so the progress dialog does not stay up behind the alert.
        DialogUtils.dismissProgressDialog(progressDialog);

        // On success the screen finishes when the alert's OK is pressed. The OTP flag is left as
        // it is: only a verified OTP sets it.
        if(result.success) {
            DialogUtils.showAlertAndFinish(activity, "Alert", result.message);
        } else {
            DialogUtils.showAlert(activity, "Alert", result.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_forgot_id);

        setupToolbar();

        mobileEditText = (EditText) findViewById(R.id.editTextMobile);
        submitButton = (Button) findViewById(R.id.buttonSubmit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen; other items go to the superclass, whose result is returned.
        boolean isHandled=true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                isHandled=super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

}
