/*
 * Response record: url, status, body bytes and encoding are fixed at construction, while mimeType,
 * lastModified and headers stay null or 0 until set.
 */
package app.web;

import java.util.Map;

import resource.cache.CommaSeparatedList;

public class WebResponse {
    public final String url;
    public final int statusCode;
    public final byte[] data;
    public final String encoding;
    public String mimeType;
    public long lastModified;
    public Map<String, CommaSeparatedList> headers;

    public WebResponse(String url, int statusCode, byte[] data, String encoding) {
        this.url = url;
        this.statusCode = statusCode;
        this.data = data;
        this.encoding = encoding;
    }
}
