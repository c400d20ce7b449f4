/*
 * Body for setPwd. The no-argument constructor leaves password null until it is assigned.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

/**
 * @描述: 设置密码
 */
public class SetPwdParam extends AccountBaseResponse {

    public String password;

    public SetPwdParam() {
    }

    public SetPwdParam(String pwd) {
        password = pwd;
    }
}
