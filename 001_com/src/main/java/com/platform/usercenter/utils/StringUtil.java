/*
 * String helpers: an empty check forwarded to the tools StringUtil, a plain-text copy to the
 * system clipboard, and a password rule check that returns a code.
 */
package com.platform.usercenter.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmptyOrNull(String value) {
        return com.platform.usercenter.tools.datastructure.StringUtil.isEmptyOrNull(value);
    }

    public static void clipboardText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the copy is dropped without an error; context itself must not
        // be null.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 0: legal, 1: empty, 2: length out of 8..16, 3: not both letters and digits.
     */
    public static int checkPswIsLegal(String password) {
        if (TextUtils.isEmpty(password)) {
            return 1;
        }
        if (password.length() < 8 || password.length() > 16) {
            return 2;
        }
        // Example: "abcdefgh" passes the length check at 8 characters but has no digit, so it
        // gives 3; "abcd1234" gives 0.
        if (!password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            return 3;
        }
        return 0;
    }
}
