/*
 * Request body for the URL lookup: it stores the token and business type, stamps the time in
 * milliseconds, and signs with the MD5 hex of SignatureUtil's string built from this object.
 */
package com.platform.usercenter.user.credits.bean;

import androidx.annotation.Keep;

import kotlinx.coroutines.Md5Hashing;

import account.annotation.FieldMarker;

import appevents2.SignatureUtil;

@Keep
public class GetUrlRequest {
    /**
     * userToken（老的secondToken）
     */
    private final String userToken;

    /**
     * businessType
     */
    private final String businessType;
    /**
     * timestamp，单位毫秒
     */
    private final long timestamp;
    /**
     * sign
     */
    @FieldMarker
    private String sign;

    public GetUrlRequest(String userToken, String businessType) {
        this.userToken = userToken;
        this.businessType = businessType;
        this.timestamp = System.currentTimeMillis();
        // Runs after the three assignments, since the signature string is built from the fields
        // already set.
        this.sign = Md5Hashing.md5Hex(SignatureUtil.buildSignString(this));
    }
}
