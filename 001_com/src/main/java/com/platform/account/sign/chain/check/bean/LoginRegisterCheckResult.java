/*
 * Wraps the check step's chain error together with three optional payloads, each null when absent,
 * and answers every query about them without throwing on null. Presence alone picks the branch: a
 * non-null captchaData means a captcha is needed, and a non-null opUpdateData means an upgrade
 * page is needed. isSuccess asks the error itself.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the first check: its error (success included), the process token, and what the
 * server asks for instead (a captcha, or an upgrade page).
 */
@Keep
public class LoginRegisterCheckResult {

    private final LoginRegisterChainError loginRegisterChainError;
    private final LoginRegisterCheckData data;
    private final CaptchaData captchaData;
    private final OPUpdateData opUpdateData;

    /**
     * For outcomes with no server answer: getProcessToken, captchaHtml, getOPUpdateH5Url and
     * getOpH5UrlType then all return null, and both presence checks return false.
     */
    public LoginRegisterCheckResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null, null, null);
    }

    public LoginRegisterCheckResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterCheckData data,
            CaptchaData captchaData, OPUpdateData opUpdateData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.data = data;
        this.captchaData = captchaData;
        this.opUpdateData = opUpdateData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public boolean isSuccess() {
        // A null error counts as failure rather than throwing.
        return loginRegisterChainError != null && loginRegisterChainError.isSuccess();
    }

    public String getProcessToken() {
        return data == null ? null : data.processToken;
    }

    public boolean isNeedCaptcha() {
        // True whenever captchaData is non-null, even if captchaHtml then returns null.
        return captchaData != null;
    }

    public String captchaHtml() {
        return captchaData == null ? null : captchaData.getCaptchaHtml();
    }

    public boolean isOPlusUpdate() {
        // True whenever opUpdateData is non-null, even if its URL or web type is null.
        return opUpdateData != null;
    }

    public String getOPUpdateH5Url() {
        return opUpdateData == null ? null : opUpdateData.getUpgradeUrl();
    }

    public String getOpH5UrlType() {
        return opUpdateData == null ? null : opUpdateData.getWebType();
    }
}
