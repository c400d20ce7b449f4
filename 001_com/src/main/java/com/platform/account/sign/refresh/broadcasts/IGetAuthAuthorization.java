package com.platform.account.sign.refresh.broadcasts;

/**
 * Receives the result of a token request of the account SDK: its result code and the app's token.
 */
public interface IGetAuthAuthorization {
    void getTokenAuth(int code, String token);
}
