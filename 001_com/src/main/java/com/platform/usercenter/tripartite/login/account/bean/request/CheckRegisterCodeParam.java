/*
 * Body for checkRegisterCode. It holds only the entered validateCode, which the no-argument
 * constructor leaves null.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 注册
 */
public class CheckRegisterCodeParam extends AccountBaseResponse {

    public String validateCode;

    public CheckRegisterCodeParam(){}

    public CheckRegisterCodeParam(String code) {
        validateCode = code;
    }
}
