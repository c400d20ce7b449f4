/*
 * Adds the third-party app id, its sign-in type and the bind-check request to the common start
 * parameters; the constructor passes only the common part to the superclass.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.third.api.ThirdOauthType;

/**
 * Start parameters of a sign-in with a third-party account: which third-party app and sign-in
 * type, and the bind check request built from its authorization.
 */
@Keep
public class ThirdBindStartParam extends LoginRegisterStartParam {

    /**
     * These three start null and are filled through their setters after construction, so a getter
     * read before its setter returns null.
     */
    private String thirdAppId;
    private ThirdOauthType thirdOauthType;
    private ThirdBindCheckRequest thirdBindCheckRequest;

    public ThirdBindStartParam(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        super(isLogin, sourceInfo, loginRegisterTypeId);
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public ThirdOauthType getThirdOauthType() {
        return thirdOauthType;
    }

    public void setThirdOauthType(ThirdOauthType thirdOauthType) {
        this.thirdOauthType = thirdOauthType;
    }

    public ThirdBindCheckRequest getThirdBindCheckRequest() {
        return thirdBindCheckRequest;
    }

    public void setThirdBindCheckRequest(ThirdBindCheckRequest thirdBindCheckRequest) {
        this.thirdBindCheckRequest = thirdBindCheckRequest;
    }
}
