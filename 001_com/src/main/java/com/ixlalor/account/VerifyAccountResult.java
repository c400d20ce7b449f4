package com.ixlalor.account;

public class VerifyAccountResult {
    public String ret;
    /**
     * Unlike the other results, data here is a boolean and defaults to false when never set.
     */
    public boolean data;
    /** Whether the registered account has a password (signs in with it); false when not sent. */
    public boolean hasPassword;
    public String errCode;
    public String errMsg;

    @Override
    public String toString() {
        return "VerifyAccountResult{" +
                "ret='" + ret + '\'' +
                ", data='" + data + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

}
