/*
 * Register-code check result holding the next step's process token.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

public class CheckRegisterCodeData {

    public String processToken;
}
