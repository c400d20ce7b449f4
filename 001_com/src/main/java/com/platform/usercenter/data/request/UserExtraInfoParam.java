/*
 * Signed request for extra user info; the user token is its only field and is set before signing.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserExtraInfoParam extends BaseBizkRequestBean<UserExtraInfoParam> {
    private String userToken;

    public UserExtraInfoParam(String userToken ) {
        this.userToken = userToken;
        super.sign(this);
    }

}
