/*
 * JSON model of a user with a numeric id, a name and a mobile number read from the mobile_number
 * key. The fields are public and are also returned by the getters.
 */
package com.dordaren.tenantmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("mobile_number")
    public String mobileNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
