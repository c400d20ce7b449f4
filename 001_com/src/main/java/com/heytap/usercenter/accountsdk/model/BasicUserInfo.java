package com.heytap.usercenter.accountsdk.model;

/**
 * The basic profile of the signed-in user, as the basic-info endpoint answers it.
 */
public class BasicUserInfo {
    public String accountName;
    public String ssoid;
    public String userName;
    public String avatarUrl;
    public boolean userNameNeedModify;
    public String country;
}
