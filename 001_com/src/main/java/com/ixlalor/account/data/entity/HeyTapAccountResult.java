/*
 * Holds one response: public ret, errCode and errMsg set by the constructor, plus a Data payload
 * with a token, a type, an account name and a list of auth protocol strings. Data's fields are
 * private and have getters only, so no code here assigns them.
 */
package com.ixlalor.account.data.entity;

import java.util.List;

/**
 * OnePlus Account Information.
 */
public class HeyTapAccountResult {
    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;

    public HeyTapAccountResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    @Override
    public String toString() {
        // The explicit null check keeps data.toString() from throwing when data is null; the text
        // then reads data=null.
        return "HeyTapAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + (data == null ? "null" : data.toString()) +
                '}';
    }

    public class Data {
        private String token;
        private int type;
        private String accountName;
        private List<String> authProtocol;

        @Override
        public String toString() {
            // Only token and type are printed; accountName and authProtocol are left out.
            return "Data{" +
                    "token='" + token + '\'' +
                    ", type=" + type +
                    '}';
        }

        public String getAccountName() {
            return accountName;
        }

        public int getType() {
            return type;
        }

        public String getToken() {
            return token;
        }

        public List<String> getAuthProtocol() {
            return authProtocol;
        }
    }
}
