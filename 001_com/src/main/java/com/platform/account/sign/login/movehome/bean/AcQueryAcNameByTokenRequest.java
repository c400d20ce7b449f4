/*
 * Request object carrying one access token, fixed by the constructor and read through its public
 * final field.
 */
package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

@Keep
public class AcQueryAcNameByTokenRequest {

    public final String accessToken;

    public AcQueryAcNameByTokenRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
