/*
 * Plain holder for ret and errCode strings, both public and mutable; toString quotes each,
 * printing null as null.
 */
package com.ixlalor.account;

public class SendPhoneVerifyCodeResult {
           public String ret;
           public String errCode;


    @Override
    public String toString() {
        return "SendPhoneVerifyCodeResult{" +
                "ret='" + ret + '\'' +
                "errCode='" + errCode + '\'' +
                '}';
    }
}
