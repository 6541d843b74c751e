/*
 * Profile response carrying only the shared success flag and message.
 */
package com.dordaren.tenantmonitoring.response;

public class ProfileResponse extends BaseResponse {
}
