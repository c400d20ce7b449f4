/*
 * Set-password response carrying only a process token on success.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

public class SetPwdResponse {

    public static class Data {

        public String processToken;

    }
}
