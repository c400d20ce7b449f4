/*
 * Version and range helpers. The vendor SDK version is read from the vendor build class, and the
 * system SDK version through a reflective method whose class and method names come from
 * EncodedStrings. Every failure in these lookups gives false or 0 instead of an exception.
 * isInRange parses a textual interval such as "[1.5,3)".
 */
package app.common.io;

import android.text.TextUtils;

import com.oplus.os.OplusBuild;

import java.lang.reflect.Method;

import account.nearlog.LogUtil2;
import app.config7.EncodedStrings;

public class SdkVersionUtil {
    /**
     * True when the vendor major version is above the argument, or equal with a sub-version of at
     * least 1. With 30, version 31 gives true, 30.0 gives false and 30.1 gives true.
     */
    public static boolean isOplusVersionAtLeast(int sdkVersion) {
        try {
            if (OplusBuild.VERSION.SDK_VERSION > sdkVersion) {
                return true;
            }
            if (OplusBuild.VERSION.SDK_VERSION == sdkVersion && OplusBuild.VERSION.SDK_SUB_VERSION >= 1) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            LogUtil2.logWarning(e.getMessage());
            return false;
        }
    }

    /**
     * Any failure silently gives 0, which every threshold check elsewhere treats as the oldest
     * system.
     */
    public static int getSystemSdkVersion() {
        int version = 0;
        try {
            Class<?> clazz = Class.forName(EncodedStrings.versionClassName);
            Method method = clazz.getDeclaredMethod(EncodedStrings.versionMethodName);
            version = (Integer) method.invoke(clazz);
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * With "[1.5,3)", v=3 passes the lower bound (3 >= 1.5) but fails the upper (3 < 3), so the
     * result is false. A lower bound that starts with a character other than "(" or "[" leaves its
     * flag false, so the result is false. A bound that is not a number throws
     * NumberFormatException, which is not caught here.
     */
    public static boolean isInRange(double v, String range) {
        boolean grea = false;
        boolean less = false;
        if (TextUtils.isEmpty(range)) {
            return false;
        }
        String[] ranges = range.split(",");
        if (ranges.length < 2) {
            return false;
        }
        String gs = ranges[0];
        String g = gs.substring(0, 1);
        if ("(".equals(g)) {
            grea = v > Double.parseDouble(gs.substring(1));
        } else if ("[".equals(g)) {
            grea = v >= Double.parseDouble(gs.substring(1));
        }

        String ls = ranges[1];
        String ge = ls.substring(ls.length() - 1);
        String vl = ls.substring(0, ls.length() - 1);
        // Any upper part containing "∞" is open-ended, whatever bracket follows.
        if (ls.contains("∞")) {
            less = true;
        } else if (")".equals(ge)) {
            less = v < Double.parseDouble(vl);
        } else if ("]".equals(ge)) {
            less = v <= Double.parseDouble(vl);
        }

        return grea && less;
    }

    /**
     * Compares the vendor SDK version, not Build.VERSION.SDK_INT, with 30; any Throwable gives
     * false.
     */
    public static boolean isAndroid11OrLater() {
        try {
            int sdkVersion = OplusBuild.VERSION.SDK_VERSION;
            return sdkVersion >= 30;
        } catch (Throwable th) {
            return false;
        }
    }

}
