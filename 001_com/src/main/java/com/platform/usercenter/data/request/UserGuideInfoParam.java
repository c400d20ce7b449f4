package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Asks for the profile of the account that the token stands for. */
@Keep
public class UserGuideInfoParam extends BaseBizkRequestBean<UserGuideInfoParam> {
    private final String userToken;

    public UserGuideInfoParam(String userToken) {
        this.userToken = userToken;
        sign(this);
    }
}
