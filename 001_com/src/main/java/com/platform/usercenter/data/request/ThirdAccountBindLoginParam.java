/*
 * Request body for third-party bind login, carrying a confirm flag, process token, ticket number
 * and environment info; its constructor does not call sign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ThirdAccountBindLoginParam extends BasePackageRequest<ThirdAccountBindLoginParam> {
    /**
     * 点击绑定已有业务系统账号登录时，此处为true
     */
    public boolean bindConfirm;
    /**
     * 对应接口ThirdGetLimitAccountResponse返回的processToken
     */
    public String processToken;
    /**
     * 此处必填
     */
    private String ticketNo;
    /**
     * 环境信息
     */
    private String envInfo;

    /**
     * The parameter order is bindConfirm, processToken, ticketNo, envInfo, with three adjacent
     * Strings, so mixing them up still compiles.
     */
    public ThirdAccountBindLoginParam(boolean bindConfirm, String processToken, String ticketNo, String envInfo) {
        this.bindConfirm = bindConfirm;
        this.processToken = processToken;
        this.envInfo = envInfo;
        this.ticketNo = ticketNo;
    }
}
