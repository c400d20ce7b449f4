/*
 * Holds one login record for an account: ssoid and bindType are fixed when it is built, and the
 * display and encrypted fields are filled in afterwards through setters. The constructor sets
 * bindTime from the current clock. getAccountIdMask works out a masked form of accountId on each
 * call rather than storing one.
 */
package com.platform.account.db.record.table;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.CommonUtils;

/**
 * 登录记录
 */
@Keep
public class AcLoginRecord {

    private String accountId; // 账号
    private String avatarUrl; // 头像url
    private long bindTime; // 最近绑定时间
    private final String bindType;
    private String country;
    private String encryptData;
    /**
     * The setter stores this array by reference and the getter returns that same reference, so
     * changing the array later also changes the value held by this record.
     */
    private byte[] initializationVector;
    private final String ssoid;
    private String userNameMask; // 用户名脱敏
    private String validType;


    public AcLoginRecord(String ssoid, String bindType) {
        this.ssoid = ssoid;
        this.bindType = bindType;
        // Milliseconds since the epoch at the moment the object is built; setBindTime can replace
        // it later.
        this.bindTime = System.currentTimeMillis();
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAccountIdMask() {
        // A null or empty accountId returns an empty string, so CommonUtils is never called with
        // it.
        if (TextUtils.isEmpty(accountId)) return "";
        // If CommonUtils.matchesFormat accepts the value it is masked with maskEmail; anything
        // else goes to maskPhone.
        boolean isEmail = CommonUtils.matchesFormat(accountId);
        if (isEmail) {
            return CommonUtils.maskEmail(accountId);
        } else {
            return CommonUtils.maskPhone(accountId);
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getBindType() {
        return bindType;
    }

    public String getCountry() {
        return country;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserNameMask() {
        return userNameMask;
    }

    public String getValidType() {
        return validType;
    }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public void setInitializationVector(byte[] initializationVector) {
        this.initializationVector = initializationVector;
    }

    public void setUserNameMask(String userNameMask) {
        this.userNameMask = userNameMask;
    }

    public void setValidType(String validType) {
        this.validType = validType;
    }
}
