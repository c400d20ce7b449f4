/*
 * Builds a request that carries an ssoid, a primary token, a creation timestamp and a signature
 * computed over the object's fields. It also defines the fields expected in the response.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import annotation.SignExclude;

@Keep
public class RefreshTicket {

    @Keep
    public static class Request {
        public long timestamp = System.currentTimeMillis();
        @SignExclude
        public final String ssoid;
        public final String primaryToken;
        @SignExclude
        public final String sign;

        public Request(String ssoid, String primaryToken) {
            this.ssoid = ssoid;
            this.primaryToken = primaryToken;
            // This runs last, so the field map already holds timestamp, ssoid and primaryToken,
            // while sign itself is still null.
            this.sign = SignUtils.sign(ObjectFieldMapper.toFieldMap(this));
        }
    }

    @Keep
    public static class Response {
        public String ssoid;
        public String primaryToken;
        public String refreshTicket;
        public String country;
    }
}
