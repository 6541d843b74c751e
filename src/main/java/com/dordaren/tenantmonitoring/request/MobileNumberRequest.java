package com.dordaren.tenantmonitoring.request;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Holds only the mobile number; the setter and the public field write the same value.
 */
public class MobileNumberRequest {
    @a_2
    @c_2(a = "mobile_number")
    public String mobileNumber;

    public void setMobileNumber(final String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
