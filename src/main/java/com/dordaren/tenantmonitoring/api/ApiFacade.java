/*
 * Gives screens one entry point for the app's server calls. Each method passes its Activity and
 * request object to the matching task's static start method, which runs the call off the main
 * thread. The result comes back later through a callback interface that the Activity must
 * implement. The facade keeps no state beyond the shared instance, and every method returns at
 * once without a result.
 */
package com.dordaren.tenantmonitoring.api;

import android.app.Activity;

import com.dordaren.tenantmonitoring.request.EmptyRequest;
import com.dordaren.tenantmonitoring.request.IdRequest;
import com.dordaren.tenantmonitoring.request.MobileNumberRequest;
import com.dordaren.tenantmonitoring.request.OtpRequest;
import com.dordaren.tenantmonitoring.request.ProfileRequest;
import com.dordaren.tenantmonitoring.request.TenancyRequest;
import com.dordaren.tenantmonitoring.api.task.ForgotIdTask;
import com.dordaren.tenantmonitoring.api.task.MasterServiceTask;
import com.dordaren.tenantmonitoring.api.task.RegisterTask;
import com.dordaren.tenantmonitoring.api.task.ResendOtpTask;
import com.dordaren.tenantmonitoring.api.task.SubmitWatchTask;
import com.dordaren.tenantmonitoring.api.task.VerifyOtpTask;

public class ApiFacade {

    /**
     * This runs getInstance while the class loads, when the field is still null, so the instance
     * exists before any caller can reach it.
     */
    public static ApiFacade instance = getInstance();

    public static ApiFacade getInstance() {
        if (instance == null) {
            synchronized (ApiFacade.class) {
                if (instance == null) {
                    instance = new ApiFacade();
                }
            }
        }

        return instance;
    }

    /**
     * The source must implement OtpCallback, because ForgotIdTask casts it to that type.
     */
    public void forgotId(Activity source, MobileNumberRequest request) {
        ForgotIdTask.start(source, request);
    }

    public void getMasterService(Activity source, EmptyRequest request) {
        MasterServiceTask.start(source, request);
    }

    public void verifyOtp(Activity source, OtpRequest request) {
        VerifyOtpTask.start(source, request);
    }

    public void resendOtp(Activity source, IdRequest request) {
        ResendOtpTask.start(source, request);
    }

    public void doRegister(Activity source, ProfileRequest request) {
        RegisterTask.start(source, request);
    }

    public void submitWatchRequest(Activity source, TenancyRequest request) {
        SubmitWatchTask.start(source, request);
    }

}
