/*
 * Login check response whose success payload is a plain LoginResult; ErrorData carries no fields.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

import com.platform.usercenter.support.db.model.LoginResult;

/**
 * 登录返回
 */
public class CheckLoginResponse {

    public static class Data extends LoginResult {

    }

    public static class ErrorData {

    }


}
