package com.platform.usercenter.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Map;

/** The account that the server signed in: its ids, names and tokens. */
@Keep
public class LoginResult {
    public String ssoid;
    public String primaryToken;
    public String refreshTicket;
    public String userName;
    public boolean isNeedBind;
    public boolean isNameModified;
    public String accountName;
    public String deviceId;
    public Map secondaryTokenMap;
    public String userFullName;
    public String firstName;
    public String lastName;
    public String avatarUrl;
    public String country;
    public String loginUsername;
    public UserInfo.AccountTokenInfo accountToken;

    /** A sign-in is usable only with both a user name and a refresh ticket. */
    public boolean checkLoginResultAvail() {
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(refreshTicket);
    }
}
