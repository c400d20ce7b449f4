/*
 * Holds a login reply: status strings plus an optional nested Data record describing the account.
 */
package com.ixlalor.account;

public class LoginAccountResult {
    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;

    @Override
    public String toString() {
        String result = "LoginAccountResult{" + "ret='" + ret + '\'' + ", errCode='" + errCode + '\'' + ", errMsg='"
                + errMsg + '\'';
        // With no data, toString prints "data='null'"; otherwise it flattens every Data field into
        // the same string.
        if (null == data) {
            result = result + ", " + "data='" + data + '\'' + '}';
        } else {
            result = result + ", openId='" + data.openId + '\'' + ", token='" + data.token + '\'' + ", userName='"
                    + data.userName + '\'' + ", mobile='" + data.mobile + '\'' + ", email='" + data.email + '\''
                    + ", avatar='" + data.avatar + '\'' + ", status='" + data.status + '\'' + ", canModifyName='"
                    + data.canModifyName + '\'' + '}';
        }
        return result;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing LoginAccountResult. If
     * they are never set, status defaults to 0 and canModifyName to false.
     */
    class Data {
        public String openId;
        public String token;
        public String userName;
        public String mobile;
        public String email;
        public int status;
        public String avatar;
        public boolean canModifyName;

    }

}
