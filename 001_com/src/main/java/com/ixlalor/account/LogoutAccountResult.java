/*
 * Holds the ret, errCode and errMsg strings of a logout reply; toString quotes each, printing null
 * as null.
 */
package com.ixlalor.account;

public class LogoutAccountResult {
    public String ret;
    public String errCode;
    public String errMsg;

    @Override
    public String toString() {
        return "LogoutAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

}
