package com.ixlalor.account.authenticator;

/**
 * Keys of the account's user data.
 */
public class AccountConstants {
    public static final String PROFILE_USER_NAME = "username";
}
