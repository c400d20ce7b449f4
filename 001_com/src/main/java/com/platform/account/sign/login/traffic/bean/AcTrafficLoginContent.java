package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * The code that the mobile network's number check answered.
 */
@Keep
public class AcTrafficLoginContent implements ILoginRegisterValidContent {

    private final String code;

    public AcTrafficLoginContent(String code) {
        this.code = code;
    }
}
