package com.ixlalor.o2.account.thirdpart.google;

/**
 * A sign-in token of a third-party account.
 */
public class TokenData {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
