/*
 * Body for checkLoginCode. It sends the entered code, and its getter and setter read and write the
 * processToken field inherited from AccountBaseResponse.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 校验验证码并返回注册状态
 */
public class CheckLoginCodeParam extends AccountBaseResponse {

    public String validateCode;

    public CheckLoginCodeParam(String code) {
        validateCode = code;
    }

    public String getProcessToken() {
        return processToken;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
