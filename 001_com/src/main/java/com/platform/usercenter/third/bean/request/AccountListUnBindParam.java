/*
 * A signed request body that carries a user token and a third-party type for unbinding an account
 * list.
 */
package com.platform.usercenter.third.bean.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class AccountListUnBindParam extends BaseBizkRequestBean<AccountListUnBindParam> {

    private final String userToken;
    private final String thirdPartyType;

    public AccountListUnBindParam(String userToken, String thirdPartyType) {
        this.userToken = userToken;
        this.thirdPartyType = thirdPartyType;
        // sign runs only after both fields are assigned, so anything it reads from this object
        // sees their final values.
        sign(this);
    }
}
