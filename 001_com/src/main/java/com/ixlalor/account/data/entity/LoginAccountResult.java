/*
 * Envelope for the login call: status, error code and message, plus a Data holding the token and
 * its validity and expiry values, user identity, contact details with verification ints, a
 * name-change flag, country fields, a ticket, a cooling time and two string lists. Data is a
 * non-static inner class, so it can only be constructed through an enclosing LoginAccountResult.
 * Its 19-argument constructor is positional, and neighbouring String parameters can be swapped
 * without any compile error.
 */
package com.ixlalor.account.data.entity;

import java.util.List;

/**
 * 登录用户账号接口数据返回后的实体类
 *
 */
public class LoginAccountResult {

    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;       //额外需要的数据

    public LoginAccountResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public class Data {

        /**
         * 接口返回token
         */
        public String token;
        public int tokenValidTime;

        //过期时间
        public long expireTime;

        public String userId;
        public String openId;
        public String userName;
        public String mobile;
        public String avatar;

        /**
         * Stored as an int; no values are interpreted in this class.
         */
        public int mobileVerified;

        public String email;
        public int emailVerified;

        public boolean canModifyName;

        public String version;
        public String country;
        public String mobileCountry;
        public String ticket;
        public int coolingTime;

        public List<String> authApp;
        //用户协议
        public List<String> authProtocol;

        /**
         * Arguments map one-to-one onto the fields in declaration order, from token through
         * authProtocol.
         */
        public Data(String token, int tokenValidTime, long expireTime, String userId, String openId, String userName,
                    String mobile, String avatar, int mobileVerified, String email, int emailVerified, boolean canModifyName,
                    String version, String country, String mobileCountry, String ticket, int coolingTime, List<String> authApp, List<String> authProtocol) {
            this.token = token;
            this.tokenValidTime = tokenValidTime;
            this.expireTime = expireTime;
            this.userId = userId;
            this.openId = openId;
            this.userName = userName;
            this.mobile = mobile;
            this.avatar = avatar;
            this.mobileVerified = mobileVerified;
            this.email = email;
            this.emailVerified = emailVerified;
            this.canModifyName = canModifyName;
            this.version = version;
            this.country = country;
            this.mobileCountry = mobileCountry;
            this.ticket = ticket;
            this.coolingTime = coolingTime;
            this.authApp = authApp;
            this.authProtocol = authProtocol;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "token='" + token + '\'' +
                    ", tokenValidTime=" + tokenValidTime +
                    ", expireTime=" + expireTime +
                    ", userId='" + userId + '\'' +
                    ", openId='" + openId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", mobileVerified=" + mobileVerified +
                    ", email='" + email + '\'' +
                    ", emailVerified=" + emailVerified +
                    ", canModifyName=" + canModifyName +
                    ", version='" + version + '\'' +
                    ", country='" + country + '\'' +
                    ", ticket='" + ticket + '\'' +
                    ", coolingTime=" + coolingTime +
                    ", authApp=" + authApp +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LoginAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + (data == null ? "null" : data.toString()) +
                '}';
    }
}
