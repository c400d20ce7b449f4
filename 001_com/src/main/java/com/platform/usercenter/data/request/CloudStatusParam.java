/*
 * Signed request bean carrying only the user token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CloudStatusParam extends BaseBizkRequestBean<CloudStatusParam> {
    private String userToken;

    public CloudStatusParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
