package com.platform.usercenter.device;

public class TextDecoder {

    /**
     * The hidden strings of the code are blanked; the text is passed through unchanged.
     */
    public static String decode(String text, int key) {
        return text;
    }

    /**
     * Passes the text through unchanged.
     */
    public static String convert(String text, int key) {
        return text;
    }
}
