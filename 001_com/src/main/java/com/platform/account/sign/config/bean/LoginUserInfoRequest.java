/*
 * Immutable request carrying the login ticket, fixed when the object is built.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

@Keep
public class LoginUserInfoRequest {

    public final String loginTicket;

    public LoginUserInfoRequest(String loginTicket) {
        this.loginTicket = loginTicket;
    }
}
