/*
 * Callback interface through which an OTP call delivers its OtpResponse.
 */
package com.dordaren.tenantmonitoring.callback;

import com.dordaren.tenantmonitoring.response.OtpResponse;

public interface OtpCallback {
    void onResponse(final OtpResponse response);
}
