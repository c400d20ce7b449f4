/*
 * Holds the inputs of one verification-code request: five values fixed at construction, plus
 * account, calling code, special scene, verification content and a countdown flag set afterwards
 * through setters. The settable references start null, and needCountDown starts true, so the
 * request counts down unless a caller turns it off. autoIncrementTriggerId ties the request to one
 * attempt by advancing the source info's trigger id and caching the new value as singleProcessId.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * Asks for a verification code: for sign-in or registration, of which kind, sent how, to which
 * account.
 */
@Keep
public class SendValidCodeStartParam implements ILoginRegisterStartParam {

    private final boolean login;

    private final LoginRegisterSourceInfo sourceInfo;

    private final String loginRegisterTypeId;

    private final String validType;

    private final SendValidCodeType sendValidCodeType;

    /**
     * Null until setAccountId runs, as is countryCallingCode until its setter runs.
     */
    private String accountId;

    private String countryCallingCode;

    private boolean needCountDown = true;

    private LoginRegisterSpecialScene loginRegisterSpecialScene;

    private ILoginRegisterValidContent validContent;

    /**
     * 0 means no attempt id has been taken yet; autoIncrementTriggerId overwrites it.
     */
    private int singleProcessId = 0;

    public SendValidCodeStartParam(boolean login, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId,
                                   String validType, SendValidCodeType sendValidCodeType) {
        this.login = login;
        this.sourceInfo = sourceInfo;
        this.loginRegisterTypeId = loginRegisterTypeId;
        this.validType = validType;
        this.sendValidCodeType = sendValidCodeType;
    }

    public LoginRegisterSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public String getLoginRegisterTypeId() {
        return loginRegisterTypeId;
    }

    public String validateType() {
        return validType;
    }

    public SendValidCodeType getSendValidCodeType() {
        return sendValidCodeType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public boolean isNeedCountDown() {
        return needCountDown;
    }

    public void setNeedCountDown(boolean needCountDown) {
        this.needCountDown = needCountDown;
    }

    public void setLoginRegisterSpecialScene(LoginRegisterSpecialScene loginRegisterSpecialScene) {
        this.loginRegisterSpecialScene = loginRegisterSpecialScene;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * The increment must come before the read; reading first would cache the previous attempt's
     * id. sourceInfo is the reference passed to the constructor, so its holder sees the increment
     * too, and a null sourceInfo throws a NullPointerException here.
     */
    public void autoIncrementTriggerId() {
        sourceInfo.autoIncrementTriggerId();
        singleProcessId = sourceInfo.getTriggerId();
    }

    public int getSingleProcessId() {
        // Stays 0 until autoIncrementTriggerId has run once.
        return singleProcessId;
    }

    /** A code request belongs to no scene of its own. */
    public String getSceneId() {
        return null;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public ILoginRegisterValidContent getValidContent() {
        return validContent;
    }

    public void setValidContent(ILoginRegisterValidContent validContent) {
        this.validContent = validContent;
    }

    public LoginRegisterSpecialScene getLoginRegisterSpecialScene() {
        return loginRegisterSpecialScene;
    }

    /** A code request carries no extra check info. */
    public String getCheckExtendInfo() {
        return null;
    }
}
