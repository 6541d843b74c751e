/*
 * Address response carrying only the shared success flag and message.
 */
package com.dordaren.tenantmonitoring.response;

public class AddressResponse extends BaseResponse {
}
