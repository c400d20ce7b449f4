package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

/**
 * What the server answers to the last step: the page where the user completes the account, if
 * one is needed.
 */
@Keep
public class LoginRegisterCompleteData {

    public String completionUrl;
}
