/*
 * Plain holder for ret and errCode strings, both public and mutable, with no validation; toString
 * quotes each and prints null as null.
 */
package com.ixlalor.account;

public class CheckEmailVerifyCodeResult {
           public String ret;
           public String errCode;

    @Override
    public String toString() {
        return "CheckEmailVerifyCodeResult{" +
                "ret='" + ret + '\'' +
                "errCode='" + errCode + '\'' +
                '}';
    }
}
