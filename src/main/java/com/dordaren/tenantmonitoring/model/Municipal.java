package com.dordaren.tenantmonitoring.model;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

public class Municipal {
    @a_2
    @c_2(a = "id")
    private String id;

    @a_2
    @c_2(a = "name")
    private String name;

    @a_2
    @c_2(a = "pincode")
    private String pincode;

    @a_2
    @c_2(a = "status")
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Kept as a string, so leading zeros are preserved.
     */
    public String getPincode() {
        return pincode;
    }

    /**
     * Only status 1 counts as active; 0 and any other value do not.
     */
    public boolean isActive() {
        return status == 1;
    }
}
