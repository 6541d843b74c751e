package com.dordaren.tenantmonitoring.app;

import android.os.Bundle;
import android.support.v7.a.d;
import android.view.ViewGroup;

import com.dordaren.tenantmonitoring.utils.CommonUtils;

public class BaseActivity extends d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs inside onCreate, so it sees only the views already in the decor view. Content a
        // subclass sets after super.onCreate is added later.
        CommonUtils.applyFontRecursively((ViewGroup) getWindow().getDecorView().getRootView());
    }

}
