/*
 * Callback interface through which a profile call delivers its ProfileResponse.
 */
package com.dordaren.tenantmonitoring.callback;

import com.dordaren.tenantmonitoring.response.ProfileResponse;

public interface ProfileCallback {
    void onResponse(final ProfileResponse response);
}
