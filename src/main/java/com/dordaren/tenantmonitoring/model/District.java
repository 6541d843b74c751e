package com.dordaren.tenantmonitoring.model;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

import java.util.ArrayList;

public class District {
    @a_2
    @c_2(a = "id")
    private String id;

    @a_2
    @c_2(a = "name")
    private String name;

    /**
     * 1 means active. Any other value, including the default 0, means inactive.
     */
    @a_2
    @c_2(a = "status")
    private int status;

    @a_2
    @c_2(a = "municipal")
    private ArrayList<Municipal> municipals;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True only for status 1.
     */
    public boolean isActive() {
        return status == 1;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Municipal> getMunicipals() {
        return municipals;
    }
}
