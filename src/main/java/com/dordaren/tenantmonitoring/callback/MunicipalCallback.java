/*
 * Callback interface through which a municipal call delivers its MunicipalResponse.
 */
package com.dordaren.tenantmonitoring.callback;

import com.dordaren.tenantmonitoring.response.MunicipalResponse;

public interface MunicipalCallback {
    void onResponse(final MunicipalResponse response);
}
