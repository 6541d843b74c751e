package com.dordaren.tenantmonitoring.response;

import com.b.a.a.a_2;
import com.b.a.a.c_2;
import com.dordaren.tenantmonitoring.model.UserData;

/**
 * Response class for a basic data response with a single data object and an error status
 */
public class DataResponse extends BaseResponse {
    /**
     * Stays null on parseResponse's fallback path, so check success first.
     */
    @a_2
    @c_2(a = "data")
    public UserData data;
}
