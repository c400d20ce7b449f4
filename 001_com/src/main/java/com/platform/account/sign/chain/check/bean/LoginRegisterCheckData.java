package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/**
 * What the server answers to the first check of a sign-in or registration: the process token
 * that the later steps send back.
 */
@Keep
public class LoginRegisterCheckData {

    public String processToken;
}
