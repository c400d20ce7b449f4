/*
 * Request body that carries a captcha type and a process token, and signs itself once both fields
 * hold their values.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SendCodeRegisterParam extends BaseBizkRequestBean<SendCodeRegisterParam> {
    public final String captchaType;
    public String processToken;

    public SendCodeRegisterParam(String captchaType,String processToken) {
        this.captchaType = captchaType;
        this.processToken = processToken;
        super.sign(this);
    }

}
