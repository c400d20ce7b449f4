/*
 * Holds the ret and errCode strings shared by its subclasses; toString quotes both, printing null
 * as null.
 */
package com.ixlalor.account;

public class BaseAccountResult {
    public String ret;
    public String errCode;

    @Override
    public String toString() {
        return "BaseAccountResult{" + "ret='" + ret + '\'' + "errCode='" + errCode + '\'' + '}';
    }
}
