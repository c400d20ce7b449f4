package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a new real name.
 */
@Keep
public class AcUserFullNameResponse {
    private String realName;

    public String getRealName() {
        return realName;
    }
}
