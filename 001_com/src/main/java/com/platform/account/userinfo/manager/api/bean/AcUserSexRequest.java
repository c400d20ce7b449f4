package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * A new gender of the account.
 */
@Keep
public class AcUserSexRequest {

    private final String sex;

    public AcUserSexRequest(String sex) {
        this.sex = sex;
    }
}
