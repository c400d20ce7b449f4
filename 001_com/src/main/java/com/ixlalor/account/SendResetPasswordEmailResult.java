/*
 * Plain holder for ret and errCode strings, both public and mutable, with no validation; toString
 * quotes each and prints null as null.
 */
package com.ixlalor.account;

public class SendResetPasswordEmailResult {
           public String ret;
           public String errCode;


    @Override
    public String toString() {
        return "SendResetPasswordEmailResult{" +
                "ret='" + ret + '\'' +
                "errCode='" + errCode + '\'' +
                '}';
    }
}
