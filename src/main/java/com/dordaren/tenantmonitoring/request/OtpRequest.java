package com.dordaren.tenantmonitoring.request;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Pairs an id with the entered otp; both travel as strings.
 */
public class OtpRequest {
    @a_2
    @c_2(a = "id")
    public String id;

    @a_2
    @c_2(a = "otp")
    public String otp;
}
