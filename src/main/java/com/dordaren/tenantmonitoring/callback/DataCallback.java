/*
 * Callback interface through which a call delivers its DataResponse with user data.
 */
package com.dordaren.tenantmonitoring.callback;

import com.dordaren.tenantmonitoring.response.DataResponse;

public interface DataCallback {
    void onResponse(final DataResponse response);
}
