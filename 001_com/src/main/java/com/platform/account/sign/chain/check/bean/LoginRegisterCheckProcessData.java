package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/**
 * What the check step leaves for the later steps: its result, the captcha answer, and whether the
 * captcha dialog is open.
 */
@Keep
public class LoginRegisterCheckProcessData {

    private LoginRegisterCheckResult loginRegisterCheckResultBean;
    private String captchaCode;
    private boolean captchaShow;

    public LoginRegisterCheckResult getLoginRegisterCheckResultBean() {
        return loginRegisterCheckResultBean;
    }

    public void setLoginRegisterCheckResultBean(LoginRegisterCheckResult loginRegisterCheckResultBean) {
        this.loginRegisterCheckResultBean = loginRegisterCheckResultBean;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public boolean isCaptchaShow() {
        return captchaShow;
    }

    public void setCaptchaShow(boolean captchaShow) {
        this.captchaShow = captchaShow;
    }
}
