/*
 * Masked copies keep the first and last characters of a mobile number, and the start of an email's
 * name along with its whole domain.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;

/**
 * Hides the middle of a mobile number or of an email's name part before it is shown.
 */
public final class MaskUtil {
    private MaskUtil() {
    }

    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        int keepEnd = 4;
        // For 11 digits, 12345678901 becomes 123****8901; for 7 digits keepStart drops to 2, so
        // 1234567 becomes 12*4567, and at least one star always shows.
        int keepStart = Math.min(3, mobile.length() - keepEnd - 1);
        StringBuilder sb = new StringBuilder(mobile.substring(0, keepStart));
        for (int i = keepStart; i < mobile.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(mobile.substring(mobile.length() - keepEnd)).toString();
    }

    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        if (at <= 1) {
            return email;
        }
        int keep = at <= 3 ? 1 : 3;
        StringBuilder sb = new StringBuilder(email.substring(0, keep));
        for (int i = keep; i < at; i++) {
            sb.append('*');
        }
        return sb.append(email.substring(at)).toString();
    }
}
