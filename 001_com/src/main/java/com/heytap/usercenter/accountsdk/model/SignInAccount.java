package com.heytap.usercenter.accountsdk.model;

/**
 * The answer of a sign-in request: whether an account is signed in, its token and basic info, and
 * the result code ("1000" on success).
 */
public class SignInAccount {
    public boolean isLogin;
    public String token;
    public String deviceId;
    public String resultCode;
    public String resultMsg;
    public BasicUserInfo userInfo;
}
