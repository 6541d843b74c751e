package com.dordaren.tenantmonitoring.request;

/**
 * Request that carries no data
 */
public class EmptyRequest {
}
