/*
 * Signed request carrying a final captcha type and a mutable process token, both assigned before
 * the constructor calls sign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ThirdSendCodeLoginParam extends BaseBizkRequestBean<ThirdSendCodeLoginParam> {
    public final String captchaType;
    public String processToken;

    public ThirdSendCodeLoginParam(String captchaType, String processToken) {
        this.captchaType = captchaType;
        this.processToken = processToken;
        super.sign(this);
    }

}
