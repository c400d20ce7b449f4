/*
 * Request body for binding an account and then logging in, using a process token and a
 * bind-confirm flag, with an optional ticket number.
 */
package com.platform.usercenter.third.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;

/**
 * 说明事一个请求bean对象(bean对象对应json入参的对应).
 */

@Keep
public class BindLoginParam extends BaseBizkPackageRequest<BindLoginParam> {
    public String processToken;
    private boolean bindConfirm;
    private String ticketNo;
    private String envInfo;

    /**
     * This form leaves ticketNo null.
     */
    public BindLoginParam(String processToken, boolean bindConfirm, String envInfo) {
        this.processToken = processToken;
        this.bindConfirm = bindConfirm;
        this.envInfo = envInfo;
        sign(this);
    }

    public BindLoginParam(String processToken, boolean bindConfirm, String envInfo, String tiketNo) {
        this.processToken = processToken;
        this.bindConfirm = bindConfirm;
        this.envInfo = envInfo;
        this.ticketNo = tiketNo;
        // sign is the last step in both constructors, so it sees every field that has been set.
        sign(this);
    }

}
