package com.ixlalor.o2.account.thirdpart;

/**
 * Constants used by the third part sign-in implementations
 */
public class ThirdPartConstantsInner {

    /**
     * Result map key for the access token
     */
    public static final String ACCESS_TOKEN = "access_token";

    /**
     * Result map key for the token creation time
     */
    public static final String CREATED = "created";
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    /**
     * Server client ID (blank: the Google sign-in ID token request takes the manifest's google_app_key)
     */
    public static final String GOOGLE_CLIENT_ID = "";
    public static final String GOOGLE_OAUTH2_URL = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
}
