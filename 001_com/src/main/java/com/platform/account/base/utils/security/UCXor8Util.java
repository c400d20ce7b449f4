package com.platform.account.base.utils.security;

/**
 * Hidden texts of the account code. The texts were blanked; encrypt hands its argument back as it
 * is and decodes nothing.
 */
public class UCXor8Util {

    private UCXor8Util() {
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String getWalletPackage() {
        return encrypt("");
    }

    public static String getPkgnameOpHtXor8() {
        return encrypt("");
    }
}
