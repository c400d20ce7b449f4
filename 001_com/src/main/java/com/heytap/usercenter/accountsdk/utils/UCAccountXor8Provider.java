package com.heytap.usercenter.accountsdk.utils;

/**
 * Component names of the account app that the code keeps hidden; they were blanked and stay blank.
 */
public final class UCAccountXor8Provider {

    private UCAccountXor8Provider() {
    }

    public static String getProviderUsercenterAccountLoginComponentSafeXor8() {
        return "";
    }

    public static String getProviderUsercenterAccountLogoutComponentSafeXor8() {
        return "";
    }

    public static String getProviderUsercenterAccountModifyNameComponentSafeXor8() {
        return "";
    }

    public static String getProviderIntfUsercenterOpenContainerActivityXor8() {
        return "";
    }
}
