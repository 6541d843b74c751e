/*
 * JSON model of a district as Gson reads it: id, name, a numeric status and the municipals listed
 * under the "municipal" key. isActive is true only when status is 1, so 0, 2 or a missing status
 * (which defaults to 0) give false.
 */
package com.dordaren.tenantmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class District {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("municipal")
    private ArrayList<Municipal> municipals;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return status == 1;
    }

    public ArrayList<Municipal> getMunicipals() {
        return municipals;
    }
}
