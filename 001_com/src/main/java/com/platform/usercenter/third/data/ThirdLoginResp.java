/*
 * Data object of a third-party login response. It extends the shared login result with error codes
 * and an error payload, narrows the validity check, and can copy itself into a plain LoginResult.
 */
package com.platform.usercenter.third.data;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

/**
 * 第三方登录Response.data对象.
 */
@Keep
public class ThirdLoginResp extends LoginResult {


    /**
     * Server error codes compared as strings. The choose-conflict code is named and the others
     * keep their numeric names.
     */
    public static final String ERROR_CODE_CHOOSE_CONFLICT = "1112019";
    public static final String THIRD_ERROR_CODE_1111011 = "1111011";
    public static final String THIRD_ERROR_CODE_1111010 = "1111010";
    public static final String THIRD_ERROR_CODE_1111018 = "1111018";
    /**
     * 错误信息（Data）
     */
    public LoginErrorData errorData;

    @Override
    public boolean checkLoginResultAvail() {
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(refreshTicket)) {

            return false;
        }
        return true;
    }

    /**
     * Copies the listed fields into a new base LoginResult. errorData and any field not listed
     * keep LoginResult defaults. secondaryTokenMap is copied by reference, so both objects share
     * one map.
     */
    public LoginResult copy() {
        LoginResult data = new LoginResult();
        data.loginUsername = this.loginUsername;
        data.ssoid = this.ssoid;
        data.refreshTicket = this.refreshTicket;
        data.userName = this.userName;
        data.isNeedBind = this.isNeedBind;
        data.isNameModified = this.isNameModified;
        data.accountName = this.accountName;
        data.deviceId = this.deviceId;
        data.userFullName = this.userFullName;
        data.firstName = this.firstName;
        data.lastName = this.lastName;
        data.avatarUrl = this.avatarUrl;
        data.country = this.country;
        data.primaryToken = this.primaryToken;
        data.secondaryTokenMap = this.secondaryTokenMap;
        data.accountToken = this.accountToken;
        return data;
    }
}
