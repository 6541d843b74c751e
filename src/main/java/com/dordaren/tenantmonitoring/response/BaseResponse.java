package com.dordaren.tenantmonitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A common base model for all API responses
 */
public class BaseResponse {
    /**
     * Defaults to false, which is what parseResponse's fallback instance reports.
     */
    @Expose
    @SerializedName("success")
    public boolean success;

    @Expose
    @SerializedName("message")
    public String message;
}
