/*
 * Wraps a single user token into a request that signs itself right after the token is stored.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SecuritySubEntranceParam extends BaseBizkRequestBean<SecuritySubEntranceParam> {
    public String userToken;

    public SecuritySubEntranceParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
