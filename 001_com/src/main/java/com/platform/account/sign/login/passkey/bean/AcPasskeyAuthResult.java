/*
 * Pairs a code string with a LoginRegisterChainError; both are public final fields, set once by
 * the constructor and never replaced.
 */
package com.platform.account.sign.login.passkey.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

public class AcPasskeyAuthResult {

    public final String code;
    public final LoginRegisterChainError result;

    public AcPasskeyAuthResult(String code, LoginRegisterChainError result) {
        this.code = code;
        this.result = result;
    }
}
