/*
 * Submits a ProfileRequest as JSON to the doRegister endpoint and reports the resulting
 * DataResponse to the Activity through DataCallback. start stores the Activity, casts it to the
 * callback and executes the task. The network call and parsing happen in doInBackground, and the
 * callback fires from onPostExecute on the main thread. A response object is always delivered,
 * with success false and a message when no network is available, the exchange fails, or the reply
 * cannot be parsed.
 */
package com.dordaren.tenantmonitoring.api.task;

import android.app.Activity;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.callback.DataCallback;
import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.request.ProfileRequest;
import com.dordaren.tenantmonitoring.response.DataResponse;

import okhttp3.RequestBody;

public class RegisterTask extends BaseApiTask<ProfileRequest, Void, DataResponse> {

    private final static String TAG = RegisterTask.class.getSimpleName();

    private Activity activity;
    private DataCallback callback;

    public static void start(Activity activity, ProfileRequest request) {
        RegisterTask task = new RegisterTask();
        task.activity = activity;
        task.callback = (DataCallback) activity;
        task.execute(request);
    }

    protected DataResponse performRequest(ProfileRequest... requestParams) {
        ProfileRequest request = requestParams[0];
        DataResponse response = new DataResponse();

        // The connectivity check uses the Activity as context and runs on the background thread,
        // before any JSON is built.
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
        call = requestBuilder.url("https://server.example/api/v1/doRegister").post(body).build();

        try {
            ApiResult apiResult = executeRequest();

            if(apiResult.success) {
                response = ApiClient.parseResponse(apiResult.body, DataResponse.class);
            } else {
                // Transport failures carry the exception text from executeRequest, which can be
                // null.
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

    protected void deliverResult(DataResponse response) {
        // This runs on the main thread, so the callback can update views directly.
        callback.onResponse(response);
    }

    @Override
    protected DataResponse doInBackground(ProfileRequest... param) {
        return performRequest(param);
    }

    @Override
    protected void onPostExecute(DataResponse result) {
        deliverResult(result);
    }
}
