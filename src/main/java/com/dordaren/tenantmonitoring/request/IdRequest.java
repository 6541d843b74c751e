package com.dordaren.tenantmonitoring.request;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Carries one id as a string, while UserData keeps id as an int.
 */
public class IdRequest {
    @a_2
    @c_2(a = "id")
    public String id;
}
