/*
 * JSON model of a municipal area with id, name, pincode and a numeric status. isActive is true
 * only for status 1; any other value, including the default 0 when the key is absent, counts as
 * inactive.
 */
package com.dordaren.tenantmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Municipal {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("pincode")
    private String pincode;

    @Expose
    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPincode() {
        return pincode;
    }

    public boolean isActive() {
        return status == 1;
    }
}
