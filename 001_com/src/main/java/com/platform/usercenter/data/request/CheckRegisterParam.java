/*
 * Signed check-registration request carrying a phone or email, a calling code, a captcha code and
 * two process tokens, one of them from one-key login.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 判断注册
 */
@Keep
public class CheckRegisterParam extends BaseBizkRequestBean<CheckRegisterParam> {
    // 邮箱或手机号码
    public String mobile;
    // 国家区号
    public String countryCallingCode;
    //一键登录的processToken
    public String onekeyProcessToken;
    //  校验码
    public String captchaCode;
    // 校验后的流程token
    public String processToken;

    /**
     * The parameter order is processToken, mobile, countryCallingCode, captchaCode,
     * onekeyProcessToken, which is not the field order, so callers must follow it.
     */
    public CheckRegisterParam(String processToken,String mobile, String countryCallingCode,
                              String captchaCode,String onekeyProcessToken) {
        this.processToken = processToken;
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
        this.captchaCode=captchaCode;
        this.captchaCode = captchaCode;
        this.onekeyProcessToken = onekeyProcessToken;
        super.sign(this);
    }
}
