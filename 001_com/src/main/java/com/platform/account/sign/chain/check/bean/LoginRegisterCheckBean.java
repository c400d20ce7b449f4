package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/**
 * The first check of a sign-in or registration: which sign-in type, the account and its country
 * calling code, and the extra check info.
 */
@Keep
public class LoginRegisterCheckBean {

    public String loginRegisterTypeId;
    public String accountId;
    public String countryCallingCode;
    public String checkExtendInfo;
}
