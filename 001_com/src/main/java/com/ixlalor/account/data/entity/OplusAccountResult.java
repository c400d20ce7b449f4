/*
 * Account response whose payload is one string, null until assigned, on top of the inherited
 * status fields.
 */
package com.ixlalor.account.data.entity;

public class OplusAccountResult extends BaseAccountResult {

    public String data;

    public OplusAccountResult(String ret, String errCode) {
        super(ret, errCode);
    }
}
