/*
 * Pairs a Google account's display name and e-mail with the token data gathered during sign-in.
 */
package com.ixlalor.o2.account.thirdpart.google;

/**
 * Google User information : type SNS Account
 */
public class SnsAccount {

    private String displayName;

    /**
     *  Google account email
     */
    private String email;

    private TokenData tokenData;

    public SnsAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public GoogleTokenData getGoogleTokenData() {
        // Returns null when no token data is set or when it is a plain TokenData, so callers must
        // check before use.
        GoogleTokenData googleTokenData = null;
        if (tokenData instanceof GoogleTokenData) {
            googleTokenData = (GoogleTokenData) tokenData;
        }
        return googleTokenData;
    }

    public TokenData getTokenData() {
        return tokenData;
    }

    public void setTokenData(TokenData tokenData) {
        this.tokenData = tokenData;
    }

    /**
     * Writes the same field as the TokenData overload, and is chosen whenever the argument's
     * static type is GoogleTokenData.
     */
    public void setTokenData(GoogleTokenData tokenData) {
        this.tokenData = tokenData;
    }
}
