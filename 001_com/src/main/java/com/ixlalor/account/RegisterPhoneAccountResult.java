/*
 * Holds a single ret string, public and unvalidated; toString quotes it, printing null as null.
 */
package com.ixlalor.account;

public class RegisterPhoneAccountResult {
    public String ret;

    @Override
    public String toString() {
        return "RegisterPhoneAccountResult{" +
                "ret='" + ret + '\'' +
                '}';
    }
}
