/*
 * Sends the OtpRequest to the verifyOTP endpoint and hands the resulting AddressResponse to the
 * Activity through AddressCallback. start links the Activity and callback and executes the task.
 * doInBackground runs performRequest, which checks connectivity, serialises the request, runs
 * executeRequest from the base class and parses the body. onPostExecute then calls deliverResult
 * on the main thread. Because executeRequest saves any returned Authorization token, tasks created
 * later send the updated token.
 */
package com.dordaren.tenantmonitoring.api.task;

import android.app.Activity;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.callback.AddressCallback;
import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.request.OtpRequest;
import com.dordaren.tenantmonitoring.response.AddressResponse;

import okhttp3.RequestBody;

public class VerifyOtpTask extends BaseApiTask<OtpRequest, Void, AddressResponse> {

    private final static String TAG = VerifyOtpTask.class.getSimpleName();

    private Activity activity;
    private AddressCallback callback;

    public static void start(Activity activity, OtpRequest request) {
        VerifyOtpTask task = new VerifyOtpTask();
        task.activity = activity;
        task.callback = (AddressCallback) activity;
        task.execute(request);
    }

    protected AddressResponse performRequest(OtpRequest... requestParams) {
        OtpRequest request = requestParams[0];
        // The object is prepared up front so the no-network and failure paths have something to
        // fill; a successful parse replaces it.
        AddressResponse response = new AddressResponse();

        if (!CommonUtils.isNetworkAvailable(activity)) {
            response.success = false;
            response.message = activity.getString(R.string.connection_no_network);
            // This returns before executeRequest, so on this path no token is read from or saved
            // to the session.
            return response;
        }

        RequestBody body = null;
        try {
            body = RequestBody.create(ApiClient.JSON_MEDIA_TYPE, ApiClient.toJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        call = requestBuilder.url("https://server.example/api/v1/verifyOTP").post(body).build();

        try {
            ApiResult apiResult = executeRequest();

            if(apiResult.success) {
                response = ApiClient.parseResponse(apiResult.body, AddressResponse.class);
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

    protected void deliverResult(AddressResponse response) {
        // The callback receives the result even on failure, so it must check success before using
        // the data.
        callback.onResponse(response);
    }

    @Override
    protected AddressResponse doInBackground(OtpRequest... param) {
        return performRequest(param);
    }

    @Override
    protected void onPostExecute(AddressResponse result) {
        deliverResult(result);
    }
}
