/*
 * Holds one response of public ret, errCode and errMsg set by the constructor, plus a Data payload
 * that carries a single token. The token has a getter and no setter, so no code here assigns it;
 * toString prints the token and handles a null data.
 */
package com.ixlalor.account.data.entity;

/**
 * OnePlus Account Information.
 */
public class HeyTapPasswordResult {
    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;

    public HeyTapPasswordResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    @Override
    public String toString() {
        return "HeyTapAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + (data == null ? "null" : data.toString()) +
                "}";
    }

    public class Data {
        private String token;

        @Override
        public String toString() {
            return "Data{" +
                    "token='" + token + '\'' +
                    '}';
        }

        public String getToken() {
            return token;
        }
    }
}
