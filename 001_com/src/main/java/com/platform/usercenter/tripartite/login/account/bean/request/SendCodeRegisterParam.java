/*
 * Body for sendRegisterCode. The captcha type string is passed through unchecked.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 注册
 */
public class SendCodeRegisterParam extends AccountBaseResponse {
    public String captchaType;
    public SendCodeRegisterParam(String type){
        this.captchaType = type;
    }
}
