package com.heytap.usercenter.accountsdk.model;

/**
 * The signed-in account as the SDK hands it out: name, id, device id and token.
 */
public class AccountEntity {
    public String accountName;
    public String ssoid;
    public String deviceId;
    public String authToken;
}
