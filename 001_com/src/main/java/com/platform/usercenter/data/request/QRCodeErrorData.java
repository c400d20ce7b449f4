/*
 * Plain holder for an account name and an avatar URL, each with a getter and a setter.
 * QRCodeStatusBean.Result nests it as its error data.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class QRCodeErrorData {

    private String accountName;
    private String avatarUrl;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
