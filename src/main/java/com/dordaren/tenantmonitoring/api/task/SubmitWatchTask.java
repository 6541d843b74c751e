/*
 * Posts a TenancyRequest to the submitWatchRequest endpoint and returns the MunicipalResponse to
 * the originating Activity through MunicipalCallback. Control runs through start, then
 * doInBackground calling performRequest on a worker thread, then onPostExecute calling
 * deliverResult on the main thread. The task holds the Activity for its whole run and uses it for
 * the connectivity check, the string lookup and the callback.
 */
package com.dordaren.tenantmonitoring.api.task;

import android.app.Activity;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.callback.MunicipalCallback;
import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.request.TenancyRequest;
import com.dordaren.tenantmonitoring.response.MunicipalResponse;

import okhttp3.RequestBody;

public class SubmitWatchTask extends BaseApiTask<TenancyRequest, Void, MunicipalResponse> {

    private final static String TAG = SubmitWatchTask.class.getSimpleName();

    private Activity activity;
    private MunicipalCallback callback;

    public static void start(Activity activity, TenancyRequest request) {
        SubmitWatchTask task = new SubmitWatchTask();
        task.activity = activity;
        task.callback = (MunicipalCallback) activity;
        // A fresh task is needed for each call because an AsyncTask instance can be executed only
        // once.
        task.execute(request);
    }

    protected MunicipalResponse performRequest(TenancyRequest... requestParams) {
        TenancyRequest request = requestParams[0];
        MunicipalResponse response = new MunicipalResponse();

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
        // requestBuilder belongs to this task, so setting the URL here does not affect other tasks
        // running at the same time. executeRequest then reads call.
        call = requestBuilder.url("https://server.example/api/v1/submitWatchRequest").post(body).build();

        try {
            ApiResult apiResult = executeRequest();

            // On a completed exchange, the server's JSON decides success and message, whatever the
            // HTTP status was.
            if(apiResult.success) {
                response = ApiClient.parseResponse(apiResult.body, MunicipalResponse.class);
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

    protected void deliverResult(MunicipalResponse response) {
        callback.onResponse(response);
    }

    @Override
    protected MunicipalResponse doInBackground(TenancyRequest... param) {
        return performRequest(param);
    }

    @Override
    protected void onPostExecute(MunicipalResponse result) {
        deliverResult(result);
    }
}
