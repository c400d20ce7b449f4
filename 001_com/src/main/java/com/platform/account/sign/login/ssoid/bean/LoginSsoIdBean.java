package com.platform.account.sign.login.ssoid.bean;

import androidx.annotation.Keep;

/**
 * The account id and the user name that the server answered for a signed-in session.
 */
@Keep
public class LoginSsoIdBean {

    private final String ssoId;
    private final String stringData;

    public LoginSsoIdBean(String ssoId, String stringData) {
        this.ssoId = ssoId;
        this.stringData = stringData;
    }

    public String getSsoId() {
        return ssoId;
    }

    public String getStringData() {
        return stringData;
    }
}
