/*
 * Login result returned after third-party authorization. Its fields match JSON keys, with Gson
 * SerializedName annotations for the renamed ones. It can be checked with checkLoginResultAvail()
 * and turned into a LoginResult with copy().
 */
package com.platform.usercenter.support.db.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Description : 授权后注册接口
 *
 */
public class ThirdLoginResult implements IClonable<LoginResult> {

    // 用户名
    public String userName;
    // 登录后台的用户名
    public String loginUsername;
    // 登录设备号
    public String deviceId;
    // 用户中心分配的帐号SSOID
    public String ssoid;
    // 用户中心提供的用户令牌
    public String primaryToken;
    public String refreshTicket;
    // 是否需要绑定新设备
    public boolean isNeedBind;
    public String accountName; // 帐号名

    //真实名字修改
    @SerializedName(value = "isNameModified", alternate = {"nameModified"})
    public boolean isNameModified;
    /**
     * The JSON key realName fills userFullName.
     */
    @SerializedName("realName")
    public String userFullName;
    public String firstName;
    public String lastName;
    public String avatarUrl;

    public String country;

    @Override
    public LoginResult copy() {
        // Builds a new LoginResult field by field. secondaryTokenMap is assigned by reference, so
        // both objects share one map and a change through either shows in the other.
        LoginResult result = new LoginResult();
        result.loginUsername = this.loginUsername;
        result.ssoid = this.ssoid;
        result.refreshTicket = this.refreshTicket;
        result.userName = this.userName;
        result.isNeedBind = this.isNeedBind;
        result.isNameModified = this.isNameModified;
        result.accountName = this.accountName;
        result.deviceId = this.deviceId;
        result.userFullName = this.userFullName;
        result.firstName = this.firstName;
        result.lastName = this.lastName;
        result.avatarUrl = this.avatarUrl;
        result.country = this.country;
        result.primaryToken = this.primaryToken;
        result.secondaryTokenMap = this.secondaryTokenMap;
        return result;
    }

    //if secondary token is exist, return here
    public Map secondaryTokenMap;

    public boolean checkLoginResultAvail() {
        // Valid only when both userName and refreshTicket are non-empty; TextUtils.isEmpty treats
        // null and "" alike, so a null in either fails the check.
        return !TextUtils.isEmpty(this.userName) && !TextUtils.isEmpty(this.refreshTicket);
    }
}
