package com.dordaren.tenantmonitoring.network;

import android.util.Log;

import com.dordaren.tenantmonitoring.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

public class ApiClient {
    private static final String logTag = ApiClient.class.getSimpleName();

    /**
     * Built once and shared; the string declares JSON content encoded as UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** Parses the response and returns an object of the given response model class */
    public static <APIResponse extends BaseResponse> APIResponse parseResponse(String response, Class<APIResponse> responseModelClass) {
        // Use a JSON parser to deserialize the response into a model object and return it
        Gson gson = new GsonBuilder().create();
        // Null until one of the steps below succeeds, and that null is what the check further down
        // tests for.
        APIResponse apiResponse = null;
        try {
            apiResponse = gson.fromJson(response, responseModelClass);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            try {
                // Class.newInstance needs an accessible no-argument constructor, which every shown
                // response class has. This instance is not null, so the block below is skipped:
                // success stays false and the failure message is set here.
                apiResponse = responseModelClass.newInstance();
                apiResponse.message = "Unable to process server response!!";
            } catch (InstantiationException | IllegalAccessException | JsonSyntaxException e1) {
                e1.printStackTrace();
            }
        }
        // Reached when parsing returned null without throwing, or when the fallback instance above
        // could not be created.
        if(apiResponse == null) {
            try {
                apiResponse = responseModelClass.newInstance();
            } catch (InstantiationException | IllegalAccessException | JsonSyntaxException e) {
                e.printStackTrace();
            }
            apiResponse.success = false;
            apiResponse.message = "Unable to process server response!!";
        }
        return apiResponse;
    }

    /** Returns a string representation of an HTTP Requests RequestBody */
    public static String requestBodyToString(final RequestBody body) {
        // Generate a string representation of the RequestBody for logging
        try {
            // The body writes itself into this buffer, which is then read back as text.
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "Unable to convert RequestBody to String!";
        }
    }

    /** Converts the given object into a JSON string */
    public static String toJson(Object object) {
        // Any failure returns an empty string rather than throwing.
        String jsonString = "";
        try {
            Gson gson = new Gson();
            jsonString = gson.toJson(object);

            // Log the JSON string with a tag for debugging
            Log.d(logTag, "## JSON REQUEST: " + jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            // Reset in case the failure came after serialisation, so callers never get a partial
            // result.
            jsonString = "";
        }
        return jsonString;
    }
}
