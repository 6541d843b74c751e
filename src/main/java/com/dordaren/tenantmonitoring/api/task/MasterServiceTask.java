/*
 * Posts the JSON form of an EmptyRequest to the getMasterService endpoint and returns a
 * DistrictListResponse to the Activity that started it. The Activity doubles as context and as
 * DistrictListCallback. performRequest runs in doInBackground, and deliverResult runs from
 * onPostExecute on the main thread. Failures are folded into the response rather than thrown: no
 * network, a transport error or a parsing error each produce success false and a message.
 */
package com.dordaren.tenantmonitoring.api.task;

import android.app.Activity;

import com.dordaren.lhmsappolice.R;
import com.dordaren.tenantmonitoring.common.CommonUtils;
import com.dordaren.tenantmonitoring.callback.DistrictListCallback;
import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.request.EmptyRequest;
import com.dordaren.tenantmonitoring.response.DistrictListResponse;

import okhttp3.RequestBody;

public class MasterServiceTask extends BaseApiTask<EmptyRequest, Void, DistrictListResponse> {

    private final static String TAG = MasterServiceTask.class.getSimpleName();

    private Activity activity;
    private DistrictListCallback callback;

    public static void start(Activity activity, EmptyRequest request) {
        MasterServiceTask task = new MasterServiceTask();
        task.activity = activity;
        // The Activity must implement DistrictListCallback, otherwise this cast fails before the
        // task runs.
        task.callback = (DistrictListCallback) activity;
        task.execute(request);
    }

    protected DistrictListResponse performRequest(EmptyRequest... requestParams) {
        EmptyRequest request = requestParams[0];
        DistrictListResponse response = new DistrictListResponse();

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
        // The builder already carries the Authorization header set in the constructor, so only the
        // URL and POST body are added here.
        call = requestBuilder.url("https://server.example/api/v1/getMasterService").post(body).build();

        try {
            ApiResult apiResult = executeRequest();

            if(apiResult.success) {
                response = ApiClient.parseResponse(apiResult.body, DistrictListResponse.class);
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

    protected void deliverResult(DistrictListResponse response) {
        callback.onDistrictListResponse(response);
    }

    @Override
    protected DistrictListResponse doInBackground(EmptyRequest... param) {
        return performRequest(param);
    }

    @Override
    protected void onPostExecute(DistrictListResponse result) {
        deliverResult(result);
    }
}
