/*
 * One HTTP answer, fixed at construction: status code, raw body bytes and headers.
 */
package com.platform.usercenter.old.net.toolbox;

import java.util.Map;

/** Status, body and headers of one HTTP answer. */
public class NetworkResponse {
    public final int statusCode;
    /**
     * A null body makes NetRequest report a PerformError instead of text.
     */
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
