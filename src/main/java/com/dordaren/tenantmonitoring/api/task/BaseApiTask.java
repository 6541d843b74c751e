/*
 * Supplies the shared HTTP plumbing for the app's AsyncTask-based API calls. A subclass sets the
 * URL and body on requestBuilder, stores the built request in call, then calls executeRequest from
 * doInBackground. The returned ApiResult carries transport success, HTTP status, message, body and
 * any returned token. Tokens from the Authorization response header are written to SessionManager,
 * and the constructor reads the stored token. A token saved by one call is therefore sent only by
 * tasks created after it.
 */
package com.dordaren.tenantmonitoring.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.dordaren.tenantmonitoring.network.ApiClient;
import com.dordaren.tenantmonitoring.common.SessionManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseApiTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result> {

    private static final String TAG = BaseApiTask.class.getSimpleName();

    private OkHttpClient client;
    protected Request call;
    protected Request.Builder requestBuilder;

    BaseApiTask() {
        client = new OkHttpClient();
        requestBuilder = new Request.Builder();
        requestBuilder.header("Authorization", SessionManager.getInstance().getApiToken());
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
            Response response = client.newCall(call).execute();
            // success means the exchange completed, not that the status was 2xx. A 404 or 500
            // still sets it true, and its body is returned for parsing.
            apiResult.success = true;
            apiResult.message = response.message();
            apiResult.httpStatus = response.code();
            apiResult.token = response.headers().get("Authorization");
            // A response body can be read only once, so it is kept here, and logExchange prints
            // this copy instead of reading the response again.
            apiResult.body = response.body().string();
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

    /**
     * Errors while logging are swallowed here, so they cannot turn a completed call into a
     * failure. The response body is printed only for 2xx statuses.
     */
    private void logExchange(Response response, ApiResult options) {
        try {
            Log.d(TAG, "################# [START] ####################");
            Log.d(TAG, "## Request: " + response.request().toString());
            Log.d(TAG, "## Request: contentType: " + response.request().body().contentType());
            Log.d(TAG, "## Request: Header: <redacted>");
            Log.d(TAG, "## Request: Body: " + ApiClient.requestBodyToString(response.request().body()));
            Log.d(TAG, "## --------------------------------------------------");
            Log.d(TAG, "## Response: isAPICallSuccess: " + options.success);
            Log.d(TAG, "## Response: HTTP Status: " + options.httpStatus);
            Log.d(TAG, "## Response: Message: " + options.message);
            if(response.isSuccessful()) {
                Log.d(TAG, "## Response: Token: " + (options.token != null ? "<redacted>" : null));
                Log.d(TAG, "## Response: " + options.body);
            }
            Log.d(TAG, "################## [END] ####################");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
