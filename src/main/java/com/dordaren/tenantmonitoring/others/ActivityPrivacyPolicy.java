/*
 * Sets the policy layout, installs its toolbar as the action bar, and ends the activity when the
 * toolbar's home item is pressed.
 */
package com.dordaren.tenantmonitoring.others;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.app.BaseActivity;

/**
 * Shows what the app collects and sends. The Up button closes it.
 */
public class ActivityPrivacyPolicy extends BaseActivity {

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be made the support action bar before getSupportActionBar can return
        // it. Without this, the call below would give null and the next line would fail.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The Up arrow is replaced by the app logo drawable, so tapping the logo is what closes
        // the screen.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_atp_logo);
        actionBar.setTitle(getString(R.string.title_privacy_policy));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbar looks up R.id.toolbar, so the layout must be set before it runs.
        setContentView(R.layout.activity_privacy_policy);
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns to whichever screen started this one. Returning true marks the item
            // as handled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
