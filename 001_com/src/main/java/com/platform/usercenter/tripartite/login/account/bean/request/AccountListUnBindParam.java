/*
 * Builds the body for the unbind call: the user token it inherits from BaseParam plus the type and
 * user id of the third-party account to unbind.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.BaseParam;

public class AccountListUnBindParam extends BaseParam {

    private String thirdPartyType;
    private String thirdPartyUserId;

    /**
     * Sets the inherited userToken along with its own two fields, so a single constructor call
     * yields a complete request.
     */
    public AccountListUnBindParam(String userToken, String thirdPartyType, String thirdPartyUserId) {
        this.userToken = userToken;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }

    public void setThirdPartyUserId(String thirdPartyUserId) {
        this.thirdPartyUserId = thirdPartyUserId;
    }

}
