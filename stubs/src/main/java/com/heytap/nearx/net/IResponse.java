// Stand-in for the vendor cloud-config SDK's HTTP response (SDK not served).
package com.heytap.nearx.net;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public class IResponse {
    public final int code;
    public final String message;
    public final Map<String, String> header;
    private final Function0<byte[]> body;
    private final Function0<Long> contentLength;
    public final Map<String, Object> configs;

    public IResponse(int code, String message, Map<String, String> header, Function0<byte[]> body,
                     Function0<Long> contentLength, Map<String, Object> configs) {
        this.code = code;
        this.message = message;
        this.header = header;
        this.body = body;
        this.contentLength = contentLength;
        this.configs = configs;
    }

    public byte[] getBody() {
        return body.invoke();
    }

    public Long getContentLength() {
        return contentLength.invoke();
    }
}
