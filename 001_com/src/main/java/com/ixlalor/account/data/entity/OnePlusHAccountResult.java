/*
 * Envelope for an account call: status, error code and message, plus a Data with a token, account
 * name, protocol list and int type. The Data fields are private and have getters only. No setter
 * or constructor sets them, so they can only be filled from outside by reflection.
 */
package com.ixlalor.account.data.entity;

import java.util.List;

/**
 * 登录用户账号接口数据返回后的实体类
 *
 */
public class OnePlusHAccountResult {

    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;       //额外需要的数据

    public OnePlusHAccountResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public class Data {

        /**
         * 接口返回token
         */
        private String token;
        private String accountName;
        private List<String> authProtocol;
        private int type;

        public String getAccountName() {
            return accountName;
        }

        public List<String> getAuthProtocol() {
            return authProtocol;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        /**
         * Prints only the token and type; accountName and authProtocol are not shown.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "token='" + token + '\'' +
                    ", type=" + type +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "OnePlusHAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + (data == null ? "null" : data.toString()) +
                '}';
    }
}
