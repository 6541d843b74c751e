/*
 * Request body for a tenancy: an owner id plus start and end dates, all strings, so the caller
 * sets the date format.
 */
package com.dordaren.tenantmonitoring.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenancyRequest {
    @Expose
    @SerializedName("owner_id")
    public String ownerId;

    @Expose
    @SerializedName("start_date")
    public String startDate;

    @Expose
    @SerializedName("end_date")
    public String endDate;
}
