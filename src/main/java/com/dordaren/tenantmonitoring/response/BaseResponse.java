package com.dordaren.tenantmonitoring.response;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * A common base model for all API responses
 */
public class BaseResponse {
    /**
     * Defaults to false, which is what parseResponse's fallback instance reports.
     */
    @a_2
    @c_2(a = "success")
    public boolean success;

    @a_2
    @c_2(a = "message")
    public String message;
}
