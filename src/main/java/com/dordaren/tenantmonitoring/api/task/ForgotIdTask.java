/*
 * Sends a mobile-number request to the forgotId endpoint and hands the parsed OtpResponse back to
 * the calling Activity. start uses the Activity as both context and OtpCallback, then executes the
 * task. doInBackground runs performRequest off the main thread, and onPostExecute passes the
 * result to the callback on the main thread. When the network, the call or parsing fails, the
 * response object carries success false and a message.
 */
package com.dordaren.tenantmonitoring.api.task;

import android.app.Activity;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.callback.OtpCallback;
import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.request.MobileNumberRequest;
import com.dordaren.tenantmonitoring.response.OtpResponse;

import okhttp3.RequestBody;

public class ForgotIdTask extends BaseApiTask<MobileNumberRequest, Void, OtpResponse> {

    private final static String TAG = ForgotIdTask.class.getSimpleName();

    private Activity activity;
    private OtpCallback callback;

    public static void start(Activity activity, MobileNumberRequest request) {
        ForgotIdTask task = new ForgotIdTask();
        task.activity = activity;
        // The cast throws ClassCastException at once if the Activity does not implement
        // OtpCallback. Each call builds a new task because an AsyncTask instance runs only once.
        task.callback = (OtpCallback) activity;
        task.execute(request);
    }

    protected OtpResponse performRequest(MobileNumberRequest... requestParams) {
        MobileNumberRequest request = requestParams[0];
        OtpResponse response = new OtpResponse();

        // With no network, no request is sent, and the message comes from the app's string
        // resources.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            response.success = false;
            response.message = activity.getString(R.string.connection_no_network);
            return response;
        }

        RequestBody body = null;
        try {
            body = RequestBody.create(ApiClient.JSON_MEDIA_TYPE, ApiClient.toJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        call = requestBuilder.url("https://server.example/api/v1/forgotId").post(body).build();

        try {
            ApiResult apiResult = executeRequest();

            // The parsed body replaces the prepared object, so success and message now come from
            // the server's JSON.
            if(apiResult.success) {
                response = ApiClient.parseResponse(apiResult.body, OtpResponse.class);
            } else {
                response.success = false;
                response.message = apiResult.message;
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.success = false;
            response.message = "Unable to process request!!";
        }

        return response;
    }

    protected void deliverResult(OtpResponse response) {
        callback.onResponse(response);
    }

    @Override
    protected OtpResponse doInBackground(MobileNumberRequest... param) {
        return performRequest(param);
    }

    @Override
    protected void onPostExecute(OtpResponse result) {
        deliverResult(result);
    }
}
