/*
 * Works out the chipset platform from Build.HARDWARE and caches the result through
 * SimManagerPreferenceUtil. Detection runs again until a known platform code is stored. It also
 * reads the IMSI from the default TelephonyManager.
 */
package com.platform.usercenter.account.utils.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.regex.Pattern;

public class SysInfoHelper {

    /**
     * Anchored at both ends: two characters, each M or T, then up to ten letters or digits.
     * Example: "MT6765" matches, while "MT6765_A" fails on the underscore.
     */
    private static final Pattern MTK_PATTERN = Pattern.compile("^[MT]{2}[a-zA-Z0-9]{0,10}$");

    private static final String TAG = "SysInfoHelper";

    private static String getHardware() {
        // "0" is returned when HARDWARE is null, empty or the literal "null". Otherwise the value
        // is upper-cased, so a lowercase "qcom" still compares equal to "QCOM".
        String ret = "0";
        try {
            String info = Build.HARDWARE;

            if (!isEmpty(info)) {
                ret = info.toUpperCase();
            }
        } catch (Exception ex) {
            UCLogUtil.e(ex);
        }
        return ret;
    }

    /**
     * A cached code of 1 or 2 is returned directly. Anything else triggers detection, and unknown
     * hardware stores nothing and yields 0, so detection repeats on each call.
     */
    public static int getPlatForm(Context context) {
        int platForm = 0;
        try {
            platForm = SimManagerPreferenceUtil.getMobileFlatForm(context);
            if (platForm != SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM
                    && platForm != SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
                platForm = getPlatForm1(context);
            }
        } catch (Exception ex) {
            UCLogUtil.e(ex);
        }
        return platForm;
    }

    private static int getPlatForm1(Context context) {
        // QCOM
        int platForm = 0;
        try {
            // Exact comparison after upper-casing. The MTK pattern is checked only when this
            // fails, and only a recognised platform is written to preferences.
            if (getHardware().equals("QCOM")) {
                SimManagerPreferenceUtil.setMobileFlatForm(context, SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM);
                platForm = SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM;
            } else if (MTK_PATTERN.matcher(getHardware()).find()) {
                SimManagerPreferenceUtil.setMobileFlatForm(context, SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK);
                platForm = SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK;
            }
        } catch (Exception ex) {
            UCLogUtil.e(ex);
        }
        return platForm;
    }

    /**
     * 获取IMSI
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context) {
        // Returns "" when the lookup throws, for example on a SecurityException without
        // phone-state permission. tm.getSubscriberId itself may still return null.
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return imsi;
    }

    private static boolean isEmpty(String value) {
        // Treats the literal text "null" as empty as well as null and "".
        return value == null || "null".equals(value) || "".equals(value);
    }
}
