/*
 * Adds a string data payload to the ret and errCode its base result holds.
 */
package com.ixlalor.account.data.entity;

public class HeyTapAuthAccountResult extends BaseAccountResult {
    public String data;

    public HeyTapAuthAccountResult(String ret, String errCode) {
        super(ret, errCode);
    }
}
