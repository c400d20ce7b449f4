package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Asks the server for an authorisation code for an app.
 */
@Keep
public class AcBizOAuthCodeRequest {

    private final String envInfo;

    private final String responseType;

    private final String scope;

    public AcBizOAuthCodeRequest(String envInfo, String responseType, String scope) {
        this.envInfo = envInfo;
        this.responseType = responseType;
        this.scope = scope;
    }
}
