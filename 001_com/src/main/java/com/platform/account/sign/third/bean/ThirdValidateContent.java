package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * The code that the third-party bind check answered, sent as the validation content.
 */
@Keep
public class ThirdValidateContent implements ILoginRegisterValidContent {

    private final String code;

    public ThirdValidateContent(String code) {
        this.code = code;
    }
}
