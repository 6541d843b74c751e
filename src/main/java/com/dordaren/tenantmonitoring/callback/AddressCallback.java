/*
 * Callback interface through which an address call delivers its AddressResponse.
 */
package com.dordaren.tenantmonitoring.callback;

import com.dordaren.tenantmonitoring.response.AddressResponse;

public interface AddressCallback {
    void onResponse(final AddressResponse response);
}
