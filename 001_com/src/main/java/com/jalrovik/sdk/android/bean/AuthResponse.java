package com.jalrovik.sdk.android.bean;

/**
 * The wallet's answer to an auth request: its result code and message, the auth code on success
 * and the state the request sent.
 */
public class AuthResponse {

    private final String code;
    private final String message;
    private final String authCode;
    private final String state;

    public AuthResponse(String code, String message, String authCode, String state) {
        this.code = code;
        this.message = message;
        this.authCode = authCode;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getState() {
        return state;
    }
}
