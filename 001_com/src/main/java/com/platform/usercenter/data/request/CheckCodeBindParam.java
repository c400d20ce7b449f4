/*
 * Signed request that confirms a bind with the code sent by email or SMS, together with the
 * processToken from the earlier check call.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 验证绑定时
 */
@Keep
public class CheckCodeBindParam extends BaseBizkRequestBean<CheckCodeBindParam> {
    // 参数 绑定前调用check接口获得的processToken
    public String processToken;
    // 邮箱或者手机验证码
    public String validateCode;

    public CheckCodeBindParam(String processToken, String validateCode) {
        this.processToken = processToken;
        this.validateCode = validateCode;
        super.sign(this);
    }

    public String getValidateCode() {
        return validateCode;
    }

    /**
     * Setting a new code does not update sign, so call sign(this) again if the signature must
     * cover the new value.
     */
    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
