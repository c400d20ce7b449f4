/*
 * Static helpers: value overloads that render fields as text for SQL inserts, lenient string
 * parsing, keyboard calls passed on to KeyboardUtils, and phone masking.
 */
package com.platform.usercenter.common.lib.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;

import java.util.Collection;

public class Utilities {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Booleans become 1 or 0 for SQL columns.
     */
    public static int value(boolean b) {
        return b ? 1 : 0;
    }

    /** A string as an SQL literal for the given INSERT statements: quoted and escaped, or NULL. */
    public static String value(String s) {
        return s == null ? "NULL" : android.database.DatabaseUtils.sqlEscapeString(s);
    }

    public static long value(long l) {
        return l;
    }

    public static float value(float f) {
        return f;
    }

    /**
     * Any parse failure, including null or "12a", gives 0, so 0 can't be told apart from an
     * invalid input.
     */
    public static int getInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "TRUE" and "1" are true; "yes", "0" and null are false.
     */
    public static boolean getBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static void checkNotOnMainThread() {
        Preconditions.checkNotOnMainThread();
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtils.hideSoftKeyboard(view);
    }

    /**
     * Same call as hideSoftInput(View).
     */
    public static void hideSoftKeyboard(View view) {
        KeyboardUtils.hideSoftKeyboard(view);
    }

    public static void showSoftInput(View view) {
        KeyboardUtils.showSoftInput(view);
    }

    public static InputFilter getNoWhitespacefilter() {
        return DisplayUtil.getNoWhitespacefilter();
    }

    /**
     * Keeps the first three and last four characters: "13812345678" becomes "138****5678". Input
     * shorter than seven comes back unchanged, and a seven-character input such as "1234567" grows
     * to "123****4567".
     */
    public static String hideMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String getMD5(byte[] bytes) {
        // A null array gives an empty string and not a hash.
        return bytes == null ? "" : MD5Util.md5Hex(bytes, 0, bytes.length);
    }
}
