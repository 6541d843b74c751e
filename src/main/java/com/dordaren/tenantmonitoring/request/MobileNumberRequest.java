/*
 * Request body holding one mobile number, written to JSON under the mobile_number key. Set it
 * directly or through setMobileNumber.
 */
package com.dordaren.tenantmonitoring.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileNumberRequest {
    @Expose
    @SerializedName("mobile_number")
    public String mobileNumber;

    public void setMobileNumber(final String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
