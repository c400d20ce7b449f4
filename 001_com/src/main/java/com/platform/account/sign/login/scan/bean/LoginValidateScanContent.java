package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * The QR code id that the signed-in device confirmed.
 */
@Keep
public class LoginValidateScanContent implements ILoginRegisterValidContent {

    private final String qid;

    public LoginValidateScanContent(String qid) {
        this.qid = qid;
    }
}
