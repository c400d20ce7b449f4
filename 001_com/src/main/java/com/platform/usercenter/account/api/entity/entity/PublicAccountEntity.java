/*
 * Plain holder for an account's profile and login state; every field is public and mutable, so
 * callers read and write them directly. Each constructor fills only a subset of fields, and the
 * rest keep Java defaults: null for strings, false for booleans and 0 for validTime. toString
 * reports only four fields.
 */
package com.platform.usercenter.account.api.entity.entity;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class PublicAccountEntity {
    public String accountName;
    public String token;
    public String ssoid;
    public String deviceId;
    public String avatarUrl;
    public String boundEmail;
    public String boundPhone;
    public String countryCallingCode;
    public String status;
    public boolean userNameNeedModify;
    public String gender;
    public String userName;
    public boolean isLogin;
    public String country;
    public String jsonString;
    public String registerTime;
    public long validTime;

    /**
     * Leaves every field at its default, for callers that assign fields one by one afterwards.
     */
    public PublicAccountEntity() {
    }

    /**
     * Sets only the token; isLogin stays false and deviceId stays null.
     */
    public PublicAccountEntity(String token) {
        this.token = token;
    }

    public PublicAccountEntity(boolean isLogin, String token, String deviceId) {
        this.isLogin = isLogin;
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // Reports only name, token, ssoid and deviceId, under the label "AccountEntity" and the
        // key "authToken"; the other thirteen fields never appear.
        return "AccountEntity{" +
                "accountName='" + accountName + '\'' +
                ", authToken='" + token + '\'' +
                ", ssoid='" + ssoid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }


    /**
     * Parameter order differs from field order: country comes before countryCallingCode, and
     * userName before gender. Most of these are Strings, so swapped arguments still compile; match
     * positions carefully.
     */
    public PublicAccountEntity(String accountName, String token, String ssoid, String deviceId, String avatarUrl,
                               String boundEmail, String boundPhone, String country, String countryCallingCode, String status,
                               String userName, String gender, boolean userNameNeedModify, long validTime, String jsonString, String registerTime) {
        this.accountName = accountName;
        this.token = token;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
        this.avatarUrl = avatarUrl;
        this.boundEmail = boundEmail;
        this.boundPhone = boundPhone;
        this.country = country;
        this.countryCallingCode = countryCallingCode;
        this.status = status;
        this.userName = userName;
        this.gender = gender;
        this.userNameNeedModify = userNameNeedModify;
        this.validTime = validTime;
        this.jsonString = jsonString;
        this.registerTime = registerTime;
    }
}
