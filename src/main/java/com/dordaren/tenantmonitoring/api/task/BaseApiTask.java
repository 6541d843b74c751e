package com.dordaren.tenantmonitoring.api.task;

import android.os.AsyncTask;
import android.util.Log;

import b.u;
import b.x;
import b.z;

import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.common.SessionManager;

public abstract class BaseApiTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result> {

    private static final String TAG = BaseApiTask.class.getSimpleName();

    private u client;
    protected x call;
    protected x.a_2 requestBuilder;

    BaseApiTask() {
        client = new u();
        requestBuilder = new x.a_2();
        requestBuilder.a("Authorization", SessionManager.getInstance().getApiToken());
    }

    class ApiResult {

        boolean success;
        String message;
        int httpStatus;
        String token;
        String body;
    }

    protected ApiResult executeRequest() {
        ApiResult apiResult = new ApiResult();
        try {
            z response = client.a(call).a();
            apiResult.success = true;
            apiResult.message = response.d();
            apiResult.httpStatus = response.b();
            apiResult.token = response.f().a("Authorization");
            apiResult.body = response.g().e();
            // Keep the token the server hands back for later requests
            if(apiResult.token != null && apiResult.token.length() > 7) {
                SessionManager.getInstance().saveApiToken(apiResult.token);
            }
            logExchange(response, apiResult);
        } catch (Exception e) {
            e.printStackTrace();
            apiResult.success = false;
            apiResult.message = e.getMessage();
        }
        return apiResult;
    }

    private void logExchange(z response, ApiResult options) {
        try {
            Log.d(TAG, "################# [START] ####################");
            Log.d(TAG, "## Request: " + response.a().toString());
            Log.d(TAG, "## Request: contentType: " + response.a().d().a());
            Log.d(TAG, "## Request: Header: <redacted>");
            Log.d(TAG, "## Request: Body: " + ApiClient.requestBodyToString(response.a().d()));
            Log.d(TAG, "## --------------------------------------------------");
            Log.d(TAG, "## Response: isAPICallSuccess: " + options.success);
            Log.d(TAG, "## Response: HTTP Status: " + options.httpStatus);
            Log.d(TAG, "## Response: Message: " + options.message);
            if(response.c()) {
                Log.d(TAG, "## Response: Token: " + (options.token != null ? "<redacted>" : null));
                Log.d(TAG, "## Response: " + options.body);
            }
            Log.d(TAG, "################## [END] ####################");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
