package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Sets the password of the account that the token stands for. */
@Keep
public class SetPwd extends BaseBizkRequestBean<SetPwd> {
    private final String userToken;
    private final String pwd;

    public SetPwd(String userToken, String pwd) {
        this.userToken = userToken;
        this.pwd = pwd;
        sign(this);
    }
}
