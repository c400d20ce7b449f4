/*
 * Each check is false for null or empty text; the simple patterns are looser than the strict ones.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what a user typed as an account name: a mobile number or an email address.
 */
public final class PatternUtils {
    private static final Pattern EMAIL_SIMPLE = Pattern.compile("^\\S+@\\S+\\.\\S+$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * "+86 138-0000" passes MOBILE_SIMPLE, which allows spaces and dashes, but not MOBILE, which
     * wants 5 to 15 digits only after an optional plus.
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^\\+?[0-9 -]{3,20}$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9]{5,15}$");

    private PatternUtils() {
    }

    public static boolean matchEmailSimple(String text) {
        return !TextUtils.isEmpty(text) && EMAIL_SIMPLE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean matchMobileSimple(String text) {
        return !TextUtils.isEmpty(text) && MOBILE_SIMPLE.matcher(text).matches();
    }

    public static boolean isMobileNum(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text).matches();
    }
}
