/*
 * Parameters for fetching one login record's details; the constructor takes userToken before
 * deviceInfo, and sign runs after both are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * <p>获取登录记录详情</p>
 */
@Keep
public class LoginRecodeDetialsParam extends BaseBizkRequestBean<LoginRecodeDetialsParam> {
    public String deviceInfo;
    public String userToken;

    public LoginRecodeDetialsParam(String userToken, String deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.userToken = userToken;
        super.sign(this);
    }

}
