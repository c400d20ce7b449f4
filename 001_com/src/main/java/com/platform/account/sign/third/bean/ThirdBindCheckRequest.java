/*
 * Holds code, access token, id token, app id and third type id as public final strings set once by
 * the constructor.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdBindCheckRequest {

    public final String code;
    public final String accessToken;
    public final String idToken;
    public final String appId;
    public final String thirdTypeId;

    /**
     * All five parameters are String, so only the caller keeps code, accessToken, idToken, appId,
     * thirdTypeId in this order.
     */
    public ThirdBindCheckRequest(String code, String accessToken, String idToken, String appId, String thirdTypeId) {
        this.code = code;
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.appId = appId;
        this.thirdTypeId = thirdTypeId;
    }
}
