/*
 * Adds a data string to the inherited ret and errCode; the inherited toString omits data.
 */
package com.ixlalor.account;

public class UploadAccountResult extends BaseAccountResult {
    public String data;
}
