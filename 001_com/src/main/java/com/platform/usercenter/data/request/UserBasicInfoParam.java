/*
 * Signed request for basic user info whose sole field, the user token, is set before signing.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserBasicInfoParam extends BaseBizkRequestBean<UserBasicInfoParam> {
    private String userToken;

    public UserBasicInfoParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }

}
