package com.calrario.usercenter.webview.account;

/** The signed-in account as the account core gives it in JSON; authToken is filled in with the secondary token. */
public class UcAccountEntity {
    public String authToken;
}
