/*
 * Base activity that calls the standard creation first, then passes the window's root view group
 * to CommonUtils.applyFontRecursively.
 */
package com.dordaren.tenantmonitoring.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.dordaren.tenantmonitoring.common.CommonUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.applyFontRecursively((ViewGroup) getWindow().getDecorView().getRootView());
    }

}
