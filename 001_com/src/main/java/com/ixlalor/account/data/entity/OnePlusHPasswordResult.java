/*
 * Envelope for a password change: status, error code and message, plus a Data whose only value is
 * a token that can be read but not set through any method.
 */
package com.ixlalor.account.data.entity;

/**
 * 更改密码返回结果
 *
 */
public class OnePlusHPasswordResult {

    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;

    public OnePlusHPasswordResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public class Data {
        public String getToken() {
            return token;
        }

        private String token;

        @Override
        public String toString() {
            return "Data{" +
                    "token='" + token + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "OnePlusHAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + (data == null ? null : data.toString()) +
                '}';
    }
}
