/*
 * Serializable error payload describing a third-party account and the process tokens for its next
 * steps, with getAccount choosing whether to return the mobile value or the email value.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

/**
 * 账号Token缺失差错信息
 */
@Keep
public class ThirdAccountErrorData implements Serializable {
    /**
     * 第三方名称
     */
    public String thirdPartyName;
    /**
     * 第三方类型
     */
    public String thirdPartyType;
    /**
     * 第三方头像；
     */
    public String thirdPartyPicUrl;
    public String processToken;
    /**
     * 账号名
     */
    public String userName;
    public String userId;
    public String avatarUrl;
    /**
     * 邮箱
     */
    @SerializedName("maskEmail")
    public String email = "";
    /**
     * 手机号
     */
    @SerializedName("maskMobile")
    public String mobile = "";
    /**
     * 国家码
     */
    public String countryCallingCode = "";

    /**
     * 强验，跳转指定url
     */
    public String redirectUrl;

    /**
     * 直接登录是获得processToken
     */
    public String toLoginProcessToken;

    /**
     * 绑定第三方是获得processToken
     */
    public String toBindProcessToken;

    /**
     * 先验证业务系统获得的processToken
     */
    public String validateSystemProcessToken;

    /**
     * Returns the mobile value, read from the maskMobile key, only when both it and
     * countryCallingCode are non-empty; otherwise it returns the email value from maskEmail. For
     * example, a set mobile with an empty calling code returns the email. The empty-string
     * defaults mean unset fields give an empty string rather than null.
     */
    public String getAccount() {
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(countryCallingCode)) {
            return mobile;
        } else {
            return email;
        }
    }

}
