package com.ixlalor.account.util;

import java.util.UUID;

/**
 * Ids of account requests.
 */
public class RequestUtils {

    /** A new id for one request. */
    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }
}
