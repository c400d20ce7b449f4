package com.platform.usercenter.data;

/**
 * The account that a login or register step signed in, with the way it was signed in
 * (for example "one_key_login" or "third_party_login").
 */
public class LoginRegisterBean {
    public final String mType;
    public final UserInfo mUserInfo;

    public LoginRegisterBean(String type, UserInfo userInfo) {
        mType = type;
        mUserInfo = userInfo;
    }
}
