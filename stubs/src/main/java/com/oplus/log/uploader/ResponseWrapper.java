// Stand-in for the vendor log SDK's (HLog, not served) response holder: an HTTP code and body.
package com.oplus.log.uploader;

public class ResponseWrapper {

    public final int code;
    public final String body;

    public ResponseWrapper(int code) {
        this(code, null);
    }

    public ResponseWrapper(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
