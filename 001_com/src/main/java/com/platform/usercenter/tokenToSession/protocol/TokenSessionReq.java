/*
 * Builds a request holding a user token, app key and package name, signed once in the constructor
 * from a string map of its own fields, creation timestamp included.
 */
package com.platform.usercenter.tokenToSession.protocol;

import com.platform.usercenter.basic.annotation.Keep;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import annotation.SignExclude;

@Keep
public class TokenSessionReq {
    @SignExclude
    private String sign;
    private long timestamp = System.currentTimeMillis();
    public String userToken;
    public String appKey;
    public String appPackage;

    public TokenSessionReq(String userToken, String appKey, String packageName) {
        this.userToken = userToken;
        this.appKey = appKey;
        this.appPackage = packageName;
        // Runs after every assignment and the timestamp initializer, so fields changed later leave
        // the sign stale.
        setSign(SignUtils.sign(ObjectFieldMapper.toMapString(this)));
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
