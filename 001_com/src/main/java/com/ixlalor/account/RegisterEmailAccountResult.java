/*
 * Holds a single ret string; toString quotes it, printing null as null.
 */
package com.ixlalor.account;

public class RegisterEmailAccountResult {
    public String ret;

    @Override
    public String toString() {
        return "RegisterEmailAccountResult{" + "ret='" + ret + '\'' + '}';
    }
}
