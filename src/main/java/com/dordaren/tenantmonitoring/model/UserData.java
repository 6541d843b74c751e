package com.dordaren.tenantmonitoring.model;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

public class UserData {
    /**
     * An int, so it reads 0 when never set, unlike the string ids in the requests.
     */
    @a_2
    @c_2(a = "id")
    public int id;

    @a_2
    @c_2(a = "name")
    public String name;

    @a_2
    @c_2(a = "mobile_number")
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
