/*
 * Holds app id, access token, source id and sign as public final strings set once by the
 * constructor; all four are String, so only the caller keeps their order right.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

@Keep
public class AcFetchPhoneRequest {

    public final String appId;
    public final String accessToken;
    public final String sourceId;
    public final String sign;

    public AcFetchPhoneRequest(String appId, String accessToken, String sourceId, String sign) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.sourceId = sourceId;
        this.sign = sign;
    }
}
