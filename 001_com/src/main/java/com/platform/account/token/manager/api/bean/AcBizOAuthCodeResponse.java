package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/**
 * The authorisation code that the server hands out for an app, with its state.
 */
@Keep
public class AcBizOAuthCodeResponse {

    private String code;

    private String state;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
