/*
 * Account check response whose payload is one boolean; the status fields come from
 * BaseAccountResult, and data stays false until assigned.
 */
package com.ixlalor.account.data.entity;

public class OplusAccountCheckResult extends BaseAccountResult {

    public boolean data;

    public OplusAccountCheckResult(String ret, String errCode) {
        super(ret, errCode);
    }

}
