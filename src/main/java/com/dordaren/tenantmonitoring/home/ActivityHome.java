/*
 * Entry screen with buttons to register and to open the watch request screen, and text links to a
 * web page, the privacy policy, id recovery and a support alert. Register routing depends on the
 * session flags held by SessionManager: a user who logged in but has not verified the OTP is sent
 * to OTP entry instead of registration. The activity itself handles the two button clicks, while
 * each text link has its own anonymous listener. Session flags are read at click time, so changes
 * made on other screens take effect when the user returns here.
 */
package com.dordaren.tenantmonitoring.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.common.DialogUtils;
import com.dordaren.tenantmonitoring.common.SessionManager;
import com.dordaren.tenantmonitoring.others.ActivityPrivacyPolicy;

public class ActivityHome extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    /**
     * Kept so anonymous listeners can use this activity as the Context for intents and alerts.
     */
    private ActivityHome activity;
    private Button registerButton, watchRequestButton;
    private TextView developedByText, privacyPolicyText, forgotIdText, careText;
    private ActionBar actionBar;


    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_atp_logo);
            actionBar.setTitle(getString(R.string.title_app_name));
            actionBar.setSubtitle(getString(R.string.title_app_name_sub));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonRegister:
                // Prints both session flags to standard output before routing.
                System.out.println("VKKK: "+ SessionManager.getInstance().isLoggedIn()+" - "+SessionManager.getInstance().isOtpVerified());
                // Logged out opens registration; logged in with the OTP unverified, as
                // saveLoginSession leaves it, opens OTP entry; logged in and verified opens
                // registration again. The first branch takes every logged-out case, so the later
                // isLoggedIn checks are always true when reached.
                if(!SessionManager.getInstance().isLoggedIn()){
                    startActivity(new Intent(activity, ActivityRegister.class));
                } else if(SessionManager.getInstance().isLoggedIn() && !SessionManager.getInstance().isOtpVerified()){
                    startActivity(new Intent(activity, ActivityOTP.class));
                } else if(SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().isOtpVerified()){
                    startActivity(new Intent(activity, ActivityRegister.class));
                }

                break;
            case R.id.buttonWatchRequest:
                // Opens the watch request screen without checking the session.
                startActivity(new Intent(activity, ActivityWatchRequest.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is ready for everything after; it is the same object as
        // this.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setupToolbar();

        registerButton = (Button)findViewById(R.id.buttonRegister);
        watchRequestButton = (Button) findViewById(R.id.buttonWatchRequest);
        developedByText = (TextView)findViewById(R.id.textViewDevelopedBy);
        privacyPolicyText = (TextView)findViewById(R.id.textViewPrivacyPolicy);
        forgotIdText = (TextView)findViewById(R.id.textViewForgotID);
        careText = (TextView)findViewById(R.id.textViewLHMSCare);
        // The activity itself listens to both buttons and tells them apart by view id in onClick;
        // ids not in that switch are ignored.
        registerButton.setOnClickListener(activity);
        watchRequestButton.setOnClickListener(activity);
        developedByText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("http://www.company.example/");
                // ACTION_VIEW with an http URI hands the page to whichever app handles web links.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent privatePolicyIntent = new Intent(activity, ActivityPrivacyPolicy.class);
                startActivity(privatePolicyIntent);
            }
        });
        forgotIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityForgotId.class);
                startActivity(intent);
            }
        });

        careText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the support contact as a plain alert whose OK only closes the dialog.
                DialogUtils.showAlert(activity, "LHMS Care","Dear user, for any kind of support regarding the app, email us on support@company.example");
            }
        });
    }
}
