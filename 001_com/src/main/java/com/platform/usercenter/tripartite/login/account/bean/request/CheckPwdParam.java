/*
 * Body for checkPwd. The no-argument constructor leaves password null until it is assigned.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

public class CheckPwdParam extends AccountBaseResponse {

    public String password;

    public CheckPwdParam() {
    }

    public CheckPwdParam(String pwd) {
        password = pwd;
    }

}
