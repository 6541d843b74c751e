package com.dordaren.tenantmonitoring.request;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * All fields are private and only setters exist, so any field never set stays null.
 */
public class ProfileRequest {

    @a_2
    @c_2(a = "name")
    private String name;

    @a_2
    @c_2(a = "address")
    private String address;

    @a_2
    @c_2(a = "mobile_number")
    private String mobileNumber;

    @a_2
    @c_2(a = "door_number")
    private String doorNumber;

    /**
     * Coordinates are strings, so callers must format the numbers themselves: 12.97 is passed as
     * "12.97".
     */
    @a_2
    @c_2(a = "latitude")
    private String latitude;

    @a_2
    @c_2(a = "longitude")
    private String longitude;

    @a_2
    @c_2(a = "user_id")
    private String userId;

    @a_2
    @c_2(a = "municipal_id")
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
