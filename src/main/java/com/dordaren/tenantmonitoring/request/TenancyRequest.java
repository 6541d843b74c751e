package com.dordaren.tenantmonitoring.request;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Owner and both dates are plain strings; no date format or ordering is checked here.
 */
public class TenancyRequest {
    @a_2
    @c_2(a = "owner_id")
    public String ownerId;

    @a_2
    @c_2(a = "start_date")
    public String startDate;

    @a_2
    @c_2(a = "end_date")
    public String endDate;
}
