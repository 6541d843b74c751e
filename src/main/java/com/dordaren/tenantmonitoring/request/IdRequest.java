/*
 * Request body carrying a single id, serialized under the key id.
 */
package com.dordaren.tenantmonitoring.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdRequest {
    @Expose
    @SerializedName("id")
    public String id;
}
