/*
 * Error detail for a login failure. It holds display text and a link, process and validation
 * tokens, user name and avatar, third-party type, name and picture, and a redirect URL.
 */
package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class LoginErrorData {
    /**
     * content and linkUrl are public fields with no accessors.
     */
    public String content;
    public String linkUrl;
    private String processToken;
    private String userName;
    private String avatarUrl;
    private String validateSystemProcessToken;
    private String thirdPartyType;
    private String thirdPartyName;
    private String thirdPartyPicUrl;
    /**
     * redirectUrl and validateSystemProcessToken have getters but no setters, so they change only
     * when the object is filled in as a whole.
     */
    private String redirectUrl;


    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public String getThirdPartyPicUrl() {
        return thirdPartyPicUrl;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public String getUserName() {
        return userName;
    }

    public String getValidateSystemProcessToken() {
        return validateSystemProcessToken;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public void setThirdPartyPicUrl(String thirdPartyPicUrl) {
        this.thirdPartyPicUrl = thirdPartyPicUrl;
    }

    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
