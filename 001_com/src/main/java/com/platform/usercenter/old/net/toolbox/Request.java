/*
 * Base of the old network requests: a fixed method and URL, an id and a cache flag, plus hooks
 * that subclasses override for body, headers, parsing and delivery.
 */
package com.platform.usercenter.old.net.toolbox;

import java.util.HashMap;
import java.util.Map;

/** One HTTP request; the queue sends it and hands the outcome back through deliver*. */
public abstract class Request {
    public final String method;
    public final String url;
    public boolean cacheEnabled = true;
    public int requestId;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public byte[] getBody() {
        // Null here means the request sends no body.
        return null;
    }

    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    public Map<String, String> getHeaders() {
        // A new empty map on each call, so there are no extra headers by default.
        return new HashMap<>();
    }

    public abstract Response<?> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(Object response);

    public abstract void deliverError(PerformError error);
}
