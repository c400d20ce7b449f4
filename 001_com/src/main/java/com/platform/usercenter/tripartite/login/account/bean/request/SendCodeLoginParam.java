/*
 * Body for sendLoginCode. The captcha type string is passed through unchecked.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 登录
 */
public class SendCodeLoginParam extends AccountBaseResponse {
    public String captchaType;


    public SendCodeLoginParam(String type) {
        captchaType = type;
    }
}
