package com.dordaren.tenantmonitoring.response;

import com.b.a.a.a_2;
import com.b.a.a.c_2;
import com.dordaren.tenantmonitoring.model.District;

import java.util.ArrayList;

/**
 * Adds the district list to the common success and message.
 */
public class DistrictListResponse extends BaseResponse {
    @a_2
    @c_2(a = "district")
    private ArrayList<District> districts;

    /**
     * Returns the field itself, not a copy; it is null when never filled.
     */
    public ArrayList<District> getDistricts() {
        return districts;
    }
}
