/*
 * Holds what a protocol read from one HTTP answer. notModified is set by the sender; the OkHttp
 * protocol sets it for status 304.
 */
package com.platform.usercenter.account.support.net.toolbox;

import java.net.HttpURLConnection;
import java.util.Map;

/** Status, body and headers of one HTTP answer. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    /**
     * True only for 302. The OkHttp protocol turns that status into a NetWorkStatusError instead
     * of a ServerError.
     */
    public boolean isHttpmoveTemp() {
        return statusCode == HttpURLConnection.HTTP_MOVED_TEMP;
    }
}
