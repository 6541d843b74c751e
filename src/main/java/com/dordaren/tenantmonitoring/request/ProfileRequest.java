/*
 * Profile data sent to the server as JSON: eight private strings, set only through the setters and
 * written under snake_case keys such as door_number, user_id and municipal_id. Latitude and
 * longitude travel as strings, so the caller picks their number format. With a default Gson, as
 * used in ApiClient.toJson, fields that no setter has filled stay null and are left out of the
 * JSON.
 */
package com.dordaren.tenantmonitoring.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileRequest {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;

    @Expose
    @SerializedName("door_number")
    private String doorNumber;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("municipal_id")
    private String municipalId;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMunicipalId(String municipalId) {
        this.municipalId = municipalId;
    }
}
