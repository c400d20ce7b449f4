/*
 * Converts text to and from Base64 over its UTF-8 bytes; null or empty input comes back unchanged.
 */
package com.heytap.usercenter.accountsdk.helper;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of the extras the account app broadcasts.
 */
public final class Base64Helper {

    private Base64Helper() {
    }

    public static String base64Decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException and yields null, so callers must
            // tell a null result apart from the unchanged empty input.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String base64Encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // NO_WRAP keeps the output on one line with no trailing newline, e.g. "ab" becomes "YWI=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
