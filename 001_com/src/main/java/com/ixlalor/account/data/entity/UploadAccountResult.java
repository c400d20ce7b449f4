/*
 * Upload reply that adds a raw string data payload to the base ret and errMsg.
 */
package com.ixlalor.account.data.entity;

public class UploadAccountResult extends BaseAccountResult {
    public String data;

    public UploadAccountResult(String ret, String errMsg) {
        super(ret, errMsg);
    }
}
