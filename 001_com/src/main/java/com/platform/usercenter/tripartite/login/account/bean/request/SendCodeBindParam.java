/*
 * Body for sendCodeBind: the phone number, its country calling code and the captcha type used to
 * deliver the code.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 绑定提交验证码参数 -- 三方账号绑定
 */
public class SendCodeBindParam extends AccountBaseResponse {

    public String mobile;
    public String countryCallingCode;
    public String captchaType;


    /**
     * The two-argument form fixes captchaType to "SMS". For example, new SendCodeBindParam(m, c)
     * sends "SMS", while the three-argument form sends whatever type string the caller passes.
     */
    public SendCodeBindParam(String mobile, String countryCallingCode) {
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
        captchaType = "SMS";//默认短信
    }

    public SendCodeBindParam(String mobile, String countryCallingCode, String type) {
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
        captchaType = type;
    }

    /**
     * Accessors cover mobile and countryCallingCode only; captchaType can be changed only through
     * its public field.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }
}
