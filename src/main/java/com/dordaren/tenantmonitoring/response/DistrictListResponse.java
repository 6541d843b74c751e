/*
 * Response whose "district" key holds the list of districts, alongside the shared success flag and
 * message. getDistricts returns null when that key is missing.
 */
package com.dordaren.tenantmonitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordaren.tenantmonitoring.model.District;

import java.util.ArrayList;

public class DistrictListResponse extends BaseResponse {
    @Expose
    @SerializedName("district")
    private ArrayList<District> districts;

    public ArrayList<District> getDistricts() {
        return districts;
    }
}
