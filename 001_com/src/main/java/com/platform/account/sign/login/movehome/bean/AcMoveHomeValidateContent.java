package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * The access token brought over from the old phone and when it was saved.
 */
@Keep
public class AcMoveHomeValidateContent implements ILoginRegisterValidContent {

    private final String accessToken;
    private final long saveTokenTime;

    public AcMoveHomeValidateContent(String accessToken, long saveTokenTime) {
        this.accessToken = accessToken;
        this.saveTokenTime = saveTokenTime;
    }
}
