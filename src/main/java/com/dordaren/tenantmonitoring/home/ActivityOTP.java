/*
 * Screen where a logged-in owner enters the one-time password. It reads the owner's id, name and
 * mobile number from SessionManager, sends the OTP or a resend request through ApiFacade with this
 * activity as callback, and reacts through two onResponse overloads that both dismiss the shared
 * progress dialog. Only a successful AddressResponse marks the session OTP-verified and finishes
 * the screen after its alert; a ProfileResponse only reports its message. The logout menu item
 * clears the whole session before finishing.
 */
package com.dordaren.tenantmonitoring.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.api.ApiFacade;
import com.dordaren.tenantmonitoring.callback.AddressCallback;
import com.dordaren.tenantmonitoring.callback.ProfileCallback;
import com.dordaren.tenantmonitoring.request.IdRequest;
import com.dordaren.tenantmonitoring.request.OtpRequest;
import com.dordaren.tenantmonitoring.response.AddressResponse;
import com.dordaren.tenantmonitoring.response.ProfileResponse;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.common.DialogUtils;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.dordaren.tenantmonitoring.common.ValidationUtils;

public class ActivityOTP extends BaseActivity implements AddressCallback, ProfileCallback {

    private Toolbar toolbar;

    private ActivityOTP activity;
    private TextView messageText;
    private Button submitButton, resendButton;
    private EditText otpEditText;
    private ActionBar actionBar;
    /**
     * Shared by submit and resend; the request started last owns this reference when a response
     * arrives.
     */
    private ProgressDialog progressDialog = null;

    private void submitOtp() {
        if(isOtpValid()) {
            progressDialog = DialogUtils.showProgressDialog(activity, "Verifying OTP..");

            OtpRequest otpRequest = new OtpRequest();
            // toSafeString trims, so " 1234 " is sent as "1234".
            otpRequest.otp =  CommonUtils.toSafeString(otpEditText.getText().toString());
            // The owner id saved at login tells the server whose OTP this is; after clearSession
            // it reads as null.
            otpRequest.id = SessionManager.getInstance().getOwnerId();

            ApiFacade.instance.verifyOtp(activity, otpRequest);
        }
    }

    private boolean isOtpValid() {
        boolean isValid = true;
        // Only emptiness is checked here; whether the code is correct is left to the server.
        isValid &= ValidationUtils.isNotEmpty(otpEditText);
        return isValid;
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_atp_logo);
            actionBar.setTitle(getString(R.string.title_otp));
        }
    }

    @Override
    public void onResponse(ProfileResponse result) {
        DialogUtils.dismissProgressDialog(progressDialog);
        // Both outcomes only show the message; the screen stays open and the session flags are
        // unchanged.
        if(result.success) {
            DialogUtils.showAlert(activity, "Success", result.message);
        } else {
            DialogUtils.showAlert(activity, "Alert", result.message);
        }
    }

    @Override
    public void onResponse(AddressResponse result) {
        DialogUtils.dismissProgressDialog(progressDialog);

        if(result.success) {
            // Set before finishing, so from now on the home screen's register button opens
            // registration instead of this screen.
            SessionManager.getInstance().setOtpVerified(true);
            DialogUtils.showAlertAndFinish(activity, "Alert", result.message);
        } else {
            DialogUtils.showAlert(activity, "Alert", result.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_otp);

        setupToolbar();

        messageText = (TextView)findViewById(R.id.textViewOTPMessage);
        otpEditText = (EditText)findViewById(R.id.editTextOTP);
        submitButton = (Button)findViewById(R.id.buttonSubmitOTP);
        resendButton = (Button)findViewById(R.id.btnResendOTP);

        // The text is rendered as HTML, so markup in the stored name or number is interpreted. It
        // needs an owner saved by saveLoginSession, since the mobile number comes from the
        // deserialised UserData.
        messageText.setText(Html.fromHtml("Dear "+SessionManager.getInstance().getOwnerName()+", Kindly enter the one time password which is sent to your registered mobile number (" + SessionManager.getInstance().getOwner().getMobileNumber() + ")"));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOtp();
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend skips validation and reuses the stored owner id and the same progress
                // dialog field.
                progressDialog = DialogUtils.showProgressDialog(activity, "Resending OTP..");
                IdRequest idRequest = new IdRequest();
                idRequest.id = SessionManager.getInstance().getOwnerId();
                ApiFacade.instance.resendOtp(activity, idRequest);
            }
        });

    }

    /**
     * Adds the menu_home items, which include the logout action handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled=true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_logout: {
                // Clears the token, owner data and both flags, so the home screen treats the user
                // as logged out.
                SessionManager.getInstance().clearSession();
                finish();
                break;
            }
            default:
                isHandled=super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

}
