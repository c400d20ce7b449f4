package com.heytap.httpdns.env;

/**
 * The HTTP DNS server environment.
 */
public enum ApiEnv {
    RELEASE, TEST, DEV
}
