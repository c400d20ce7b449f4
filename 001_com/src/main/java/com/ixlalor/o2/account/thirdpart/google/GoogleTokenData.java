/*
 * Holds Google token fields and renders them as a JSON object string, with the type Bearer and a
 * lifetime of 3600 set by default.
 */
package com.ixlalor.o2.account.thirdpart.google;

/**
 * Data structure of google user login information : token
 */
public final class GoogleTokenData extends TokenData {

    protected String tokenType;

    protected int expiresIn;

    protected String idToken;

    protected String created;

    public GoogleTokenData() {
        super();
        tokenType = "Bearer";
        expiresIn = 3600;
    }

    public String getCreated() {
        // A null value reads as empty, so the ID token and creation time never print as null; for
        // example, an access token of "abc" alone gives
        // {"access_token":"abc","token_type":"Bearer","expires_in":"3600","id_token":"","created":""}.
        return created == null ? "" : created;
    }

    public String getIdToken() {
        return idToken == null ? "" : idToken;
    }

    public void setAccessToken(String token) {
        this.setToken(token);
    }

    public void setCreated(String createdTime) {
        created = createdTime;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    /**
     * @return token data as a JSON string
     */
    @Override
    public String toString() {
        return "{"
                + "\"access_token\":\"" + getToken() + "\""
                + ",\"token_type\":\"" + tokenType + "\""
                + ",\"expires_in\":\"" + String.valueOf(expiresIn) + "\""
                + ",\"id_token\":\"" + getIdToken() + "\""
                + ",\"created\":\"" + getCreated() + "\""
                + "}";
    }
}
