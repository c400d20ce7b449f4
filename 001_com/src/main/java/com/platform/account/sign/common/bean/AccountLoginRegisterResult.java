/*
 * Holds the immutable outcome of one login or registration run: the chain error, whether it was a
 * login or a registration, a toast text, the start parameters and a presenter tag. Success and
 * cancellation are read from the chain error, and the type id and validate type are read from the
 * start parameters, so both must be non-null when those getters are called.
 */
package com.platform.account.sign.common.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

@Keep
public class AccountLoginRegisterResult {

    /**
     * Login or registration result
     * true，Represents a result of login，false，Represents a result of registration
     */
    private final boolean isLoginResult;

    /**
     * error code
     */
    private final LoginRegisterChainError loginRegisterChainError;

    /**
     * toast content
     */
    private final String toastTip;

    /**
     * Parameter object with which the login or registration was started
     */
    private final ILoginRegisterStartParam loginRegisterStartParam;

    /**
     * Set once by the constructor and returned by getPresenterTag; it is not part of toString.
     */
    private final String presenterTag;

    public AccountLoginRegisterResult(LoginRegisterChainError loginRegisterChainError, boolean isLoginResult, String toastTip,
            ILoginRegisterStartParam loginRegisterStartParam, String presenterTag) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.isLoginResult = isLoginResult;
        this.toastTip = toastTip;
        this.loginRegisterStartParam = loginRegisterStartParam;
        this.presenterTag = presenterTag;
    }

    /**
     * Delegates to the chain error, so a null error throws NullPointerException here and in
     * isCancel.
     */
    public boolean isSuccess() {
        return loginRegisterChainError.isSuccess();
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public boolean isCancel() {
        return loginRegisterChainError.isCancel();
    }

    public boolean isLoginResult() {
        return isLoginResult;
    }

    public ILoginRegisterStartParam getLoginRegisterStartParam() {
        return loginRegisterStartParam;
    }

    public String getToastTip() {
        return toastTip;
    }

    /**
     * Reads through the start param; a null start param throws NullPointerException here and in
     * getValidType.
     */
    public String getLoginRegisterTypeId() {
        return loginRegisterStartParam.getLoginRegisterTypeId();
    }

    public String getPresenterTag() {
        return presenterTag;
    }

    public String getValidType() {
        return loginRegisterStartParam.validateType();
    }

    @Override
    public String toString() {
        // Only the login flag, chain error and toast text are printed; the start param and
        // presenter tag are left out.
        return "AccountLoginRegisterResult{" +
                "isLoginResult:" + isLoginResult +
                "loginRegisterChainError=" + loginRegisterChainError +
                ", toastTip='" + toastTip + '\'' +
                '}';
    }

}
