package com.platform.usercenter.tools.algorithm;

public class XORUtils {

    /**
     * The hidden strings of the code are blanked; the text is passed through unchanged.
     */
    public static String encrypt(String str, int key) {
        return str;
    }
}
