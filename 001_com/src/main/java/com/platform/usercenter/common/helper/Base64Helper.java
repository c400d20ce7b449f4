package com.platform.usercenter.common.helper;

/**
 * The usercenter name of the account SDK's Base64Helper (that class is final): same calls.
 */
public final class Base64Helper {

    private Base64Helper() {
    }

    public static String base64Decode(String text) {
        return com.heytap.usercenter.accountsdk.helper.Base64Helper.base64Decode(text);
    }

    public static String base64Encode(String text) {
        return com.heytap.usercenter.accountsdk.helper.Base64Helper.base64Encode(text);
    }
}
