/*
 * Request body pairing an id with the OTP string sent to the server.
 */
package com.dordaren.tenantmonitoring.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpRequest {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("otp")
    public String otp;
}
