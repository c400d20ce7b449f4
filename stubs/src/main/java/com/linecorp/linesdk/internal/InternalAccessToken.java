// Stand-in for the LINE sign-in SDK's stored access token (SDK not served).
package com.linecorp.linesdk.internal;

public class InternalAccessToken {
    private final String accessToken;
    private final String refreshToken;

    public InternalAccessToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
