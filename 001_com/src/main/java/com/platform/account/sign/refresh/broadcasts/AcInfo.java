package com.platform.account.sign.refresh.broadcasts;

/**
 * The app that a token request of the account SDK is made for.
 */
public class AcInfo {
    public String mPackageName;
}
