package com.heytap.usercenter.accountsdk.http;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * Signed body of the SDK's basic-info query: the user's token.
 */
@Keep
public class AccountBasicParam extends BaseBizkRequestBean<AccountBasicParam> {
    private String userToken;

    public AccountBasicParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
