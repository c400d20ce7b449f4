/*
 * Body for checkRegister: phone number, country calling code and captcha code.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 注册
 */
public class CheckRegisterParam extends AccountBaseResponse {

    public String mobile;
    public String countryCallingCode;
    public String captchaCode;

    /**
     * Never changed by the constructor, so every instance sends "app" as its captcha source.
     */
    public String captchaSource = "app";

    public CheckRegisterParam(String mobile, String countryCallingCode, String captchaCode) {
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
        this.captchaCode = captchaCode;
    }
}
