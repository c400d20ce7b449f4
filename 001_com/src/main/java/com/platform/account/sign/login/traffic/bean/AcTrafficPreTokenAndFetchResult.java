/*
 * Result of a pre-token fetch, built through two factories. getErrorResult stores the given chain
 * error and leaves code null. getSuccessResult sets result to LoginRegisterErrors.success and
 * keeps the token in code. Callers should therefore check result before reading code.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

import loginregister2.LoginRegisterErrors;

@Keep
public class AcTrafficPreTokenAndFetchResult {
    public String code;

    public LoginRegisterChainError result;

    public static AcTrafficPreTokenAndFetchResult getErrorResult(
            LoginRegisterChainError errorRegisterChainError) {
        AcTrafficPreTokenAndFetchResult res = new AcTrafficPreTokenAndFetchResult();
        res.result = errorRegisterChainError;
        return res;
    }

    public static AcTrafficPreTokenAndFetchResult getSuccessResult(String token) {
        AcTrafficPreTokenAndFetchResult res = new AcTrafficPreTokenAndFetchResult();
        res.result = LoginRegisterErrors.success;
        res.code = token;
        return res;
    }

    public String getCode() {
        return code;
    }

    public LoginRegisterChainError getResult() {
        return result;
    }
}
