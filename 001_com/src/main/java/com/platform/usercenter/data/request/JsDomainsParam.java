/*
 * Fixed-key, timestamped request parameters signed in the constructor.
 */
package com.platform.usercenter.data.request;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import annotation.SignExclude;

public class JsDomainsParam {

    private final String appKey;
    private final long timestamp;
    @SignExclude
    private final String sign;

    public JsDomainsParam() {
        this.appKey = "usercenter";
        this.timestamp = System.currentTimeMillis();
        // Runs last so appKey and timestamp are already set when the field map is built.
        this.sign = SignUtils.encode(ObjectFieldMapper.toMapString(this));
    }
}
