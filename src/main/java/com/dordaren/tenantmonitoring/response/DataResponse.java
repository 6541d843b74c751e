package com.dordaren.tenantmonitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordaren.tenantmonitoring.model.UserData;

/**
 * Response class for a basic data response with a single data object and an error status
 */
public class DataResponse extends BaseResponse {
    /**
     * Stays null on parseResponse's fallback path, so check success first.
     */
    @Expose
    @SerializedName("data")
    public UserData data;
}
