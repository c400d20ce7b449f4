/*
 * Body for checkBindCode: the phone number, its country calling code and the verification code the
 * user entered.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 绑定手机号  -- 校验 验证码
 */
public class CheckCodeBindParam extends AccountBaseResponse {

    public String validateCode;//验证码
    public String mobile;
    public String countryCallingCode;//国家区号

    /**
     * The arguments come in the order mobile, countryCallingCode, validateCode, which differs from
     * the order of the fields, so callers must not swap the last two.
     */
    public CheckCodeBindParam(String mobile, String countryCallingCode, String validateCode) {
        this.validateCode = validateCode;
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
