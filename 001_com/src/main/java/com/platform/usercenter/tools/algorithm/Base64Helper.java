package com.platform.usercenter.tools.algorithm;

/**
 * The tools name of the account SDK's Base64Helper (that class is final): same calls.
 */
public final class Base64Helper {

    private Base64Helper() {
    }

    public static String base64Decode(String text) {
        return com.heytap.usercenter.accountsdk.helper.Base64Helper.base64Decode(text);
    }
}
