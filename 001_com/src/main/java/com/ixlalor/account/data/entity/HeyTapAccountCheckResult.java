/*
 * Adds a boolean data payload to the ret and errCode its base result holds.
 */
package com.ixlalor.account.data.entity;

/**
 * OnePlus Account Information.
 */
public class HeyTapAccountCheckResult extends BaseAccountResult {
    public boolean data;

    public HeyTapAccountCheckResult(String ret, String errCode) {
        super(ret, errCode);
    }
}
