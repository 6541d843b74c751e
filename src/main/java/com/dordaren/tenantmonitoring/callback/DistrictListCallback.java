/*
 * Callback that hands a finished district-list load to the caller that asked for it, as one parsed
 * response object.
 */
package com.dordaren.tenantmonitoring.callback;

import com.dordaren.tenantmonitoring.response.DistrictListResponse;

public interface DistrictListCallback {
    /**
     * Receives the district list loaded by MasterServiceTask.
     */
    void onDistrictListResponse(final DistrictListResponse response);
}
