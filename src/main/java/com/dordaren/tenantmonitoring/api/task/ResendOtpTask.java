/*
 * Asks the resendOTP endpoint to resend a code for an IdRequest and delivers the parsed
 * ProfileResponse to the Activity via ProfileCallback. The static start method is the only place
 * the activity and callback fields are set, so tasks must be launched through it. performRequest
 * does the blocking work in doInBackground. Its result reaches deliverResult through onPostExecute
 * on the main thread.
 */
package com.dordaren.tenantmonitoring.api.task;

import android.app.Activity;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.callback.ProfileCallback;
import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.request.IdRequest;
import com.dordaren.tenantmonitoring.response.ProfileResponse;

import okhttp3.RequestBody;

public class ResendOtpTask extends BaseApiTask<IdRequest, Void, ProfileResponse> {

    private final static String TAG = ResendOtpTask.class.getSimpleName();

    private Activity activity;
    private ProfileCallback callback;

    public static void start(Activity activity, IdRequest request) {
        ResendOtpTask task = new ResendOtpTask();
        task.activity = activity;
        task.callback = (ProfileCallback) activity;
        task.execute(request);
    }

    protected ProfileResponse performRequest(IdRequest... requestParams) {
        // Only the first vararg is used; any extra requests passed to execute are ignored.
        IdRequest request = requestParams[0];
        ProfileResponse response = new ProfileResponse();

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
        call = requestBuilder.url("https://server.example/api/v1/resendOTP").post(body).build();

        try {
            // Any HTTP status counts as success here, so an error status with a JSON body is
            // parsed like a normal reply.
            ApiResult apiResult = executeRequest();

            if(apiResult.success) {
                response = ApiClient.parseResponse(apiResult.body, ProfileResponse.class);
            } else {
                response.success = false;
                response.message = apiResult.message;
            }
        } catch (Exception e) {
            // If parseResponse throws, response still holds the object created at the top, which
            // is then marked failed.
            e.printStackTrace();
            response.success = false;
            response.message = "Unable to process request!!";
        }

        return response;
    }

    protected void deliverResult(ProfileResponse response) {
        callback.onResponse(response);
    }

    @Override
    protected ProfileResponse doInBackground(IdRequest... param) {
        return performRequest(param);
    }

    @Override
    protected void onPostExecute(ProfileResponse result) {
        deliverResult(result);
    }
}
